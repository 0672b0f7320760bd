/*
 * Turns a PdfioCl into the argument list for its executable. It starts an EpCommandLine with the
 * executable, then adds named flags in a fixed order, so the order of the calls below is the order
 * of the arguments. Rendering and thumbnail flags are added only for matching target text; the
 * boolean switches come next, and any extras come last, unchanged.
 */
package com.seldavex.process.module;

import com.seldavex.common.util.FileNameUtils;
import com.seldavex.common.util.StringUtils;
import com.seldavex.process.core.EpCommandLine;

import java.util.List;

public class PdfioClConverter {

    public List<String> convert(final PdfioCl commandLine) {
        validate(commandLine);

        final EpCommandLine command = new EpCommandLine(commandLine.getExecutable());
        command.addProperty("--task", commandLine.getTask());
        command.addProperty("--target", commandLine.getTarget());
        command.addProperty("-i", commandLine.getInput());
        command.addProperty("-o", commandLine.getOutput());
        command.addProperty("--input-resource", commandLine.getInputResource());
        command.addProperty("--input-resource-type", commandLine.getInputResourceType());
        command.addProperty("--range", commandLine.getRange());

        // The doc format, with its optional fallback PDF, is placed after --range and before
        // --oid.
        docFormat(command, commandLine);
        command.addProperty("--oid", commandLine.getOid());
        command.addProperty("--operation", commandLine.getOperation());
        command.addProperty("--output-type", commandLine.getOutputType());
        command.addProperty("--keyword", commandLine.getKeyword());
        command.addProperty("--password", commandLine.getPassword());
        command.addOption("--option", commandLine.getOption());

        // Compared as strings because PdfioCl stores the target as text; a target set through the
        // String overload must equal PdfioTarget.RENDERING.toString() exactly for --resolution to
        // be emitted.
        if (PdfioTarget.RENDERING.toString().equals(commandLine.getTarget())) {
            command.addProperty("--resolution", commandLine.getResolution());
        }

        if (PdfioTarget.THUMBNAIL.toString().equals(commandLine.getTarget())) {
            command.addProperty("--thumbnail-max-width", commandLine.getThumbnailMaxWidth());
            command.addProperty("--thumbnail-max-height", commandLine.getThumbnailMaxHeight());
        }
        command.addProperty("--timeout", commandLine.getTimeout());
        command.addProperty("--log-dir", commandLine.getLogDir());
        command.addProperty("--font-dir", commandLine.getFontDir());
        command.addProperty("--fallback-font", commandLine.getFallbackFont());
        command.addProperty("--additional-font-info", commandLine.getAdditionalFontInfo());
        // Both switches receive the boolean as stored; suppress-json-slash-escaping is true unless
        // turned off, while demo is false unless turned on.
        command.addSingle("--suppress-json-slash-escaping",
                commandLine.isSuppressJsonSlashEscaping());
        command.addSingle("--demo",
                commandLine.isDemo());

        // Extras follow every named flag, each added as its own argument with no flag name in
        // front of it.
        final List<String> extras = commandLine.getExtras();
        if (null != extras) {
            for (final String extra : extras) {
                command.addArgument(extra);
            }
        }

        return command.getCommands();
    }

    private void validate(final PdfioCl commandLine) {

    }

    /**
     * An explicit doc format wins. If none is set and FileNameUtils.isDapFile accepts the input
     * file's name, "dap" is used instead. Otherwise no --doc-format is added. For example, with no
     * doc format and an input file that isDapFile accepts, the result is --doc-format dap,
     * followed by --fallback-pdf when a fallback PDF is set.
     */
    private EpCommandLine docFormat(final EpCommandLine cmd, final PdfioCl commandOptions) {
        String docFormat = commandOptions.getDocFormat();
        if (StringUtils.isEmpty(docFormat)) {
            if (null != commandOptions.getInput() && FileNameUtils
                    .isDapFile(commandOptions.getInput().getName())) {
                docFormat = "dap";
            }
        }

        if (StringUtils.isEmpty(docFormat)) {
            return cmd;
        }

        cmd.addProperty("--doc-format", docFormat);
        // The comparison is case-sensitive, so a doc format such as "DAP" is passed through but
        // never adds --fallback-pdf.
        if ("dap".equals(docFormat)) {
            final String fallbackPdf = commandOptions.getFallbackPdf();
            if (null != fallbackPdf && !fallbackPdf.isEmpty()) {
                cmd.addProperty("--fallback-pdf", fallbackPdf);
            }
        }
        return cmd;
    }
}
