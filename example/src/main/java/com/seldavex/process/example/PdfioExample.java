/*
 * Runs one pdfio text extraction of pages 1-3 through an executor and a context, with backup
 * folders placed next to the output file. It prints the exit code, plus a backup entry on success
 * or, on failure, the run count from the captured status.
 */
package com.seldavex.process.example;

import com.seldavex.process.core.ProcessException;
import com.seldavex.process.module.CommandLineStatus;
import com.seldavex.process.module.PdfioCl;
import com.seldavex.process.module.PdfioClContext;
import com.seldavex.process.module.PdfioClExecutor;
import com.seldavex.process.module.PdfioClExecutorListenerBackup;
import com.seldavex.process.module.PdfioTarget;
import com.seldavex.process.module.PdfioTask;
import com.seldavex.process.module.support.PdfioClResourceBackup;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * Runs one pdfio command: PdfioExample PDFIO_EXECUTABLE INPUT OUTPUT.
 */
public class PdfioExample {

    public static void main(final String[] args) {
        // Made absolute so getParentFile is not null for a bare name: for "out.txt" the parent
        // becomes the working directory.
        final File output = new File(args[2]).getAbsoluteFile();
        final File backupRoot = new File(output.getParentFile(), "pdfio-backup");
        final File failRoot = new File(output.getParentFile(), "pdfio-fail");

        final PdfioCl pdfioCl = new PdfioCl(new File(args[0]))
                .setTask(PdfioTask.EXTRACT)
                .setTarget(PdfioTarget.TEXT)
                .setInput(new File(args[1]))
                .setOutput(output)
                .setRange("1-3");
        final PdfioClExecutor executor = new PdfioClExecutor()
                .setRetryCodes(1)
                .setForceBackupListener(new PdfioClResourceBackup(() -> backupRoot))
                .fail(new PdfioClExecutorListenerBackup().setBackupRootPath(() -> failRoot));
        // The one-element array lets the fail lambda store the status, since a lambda cannot
        // assign a local variable.
        final CommandLineStatus[] result = new CommandLineStatus[1];
        final PdfioClContext context = new PdfioClContext(pdfioCl)
                .setMaxRetry(2)
                .fail((cl, status) -> result[0] = status);

        try {
            executor.execute(context);
            System.out.println("exit code: 0");
            System.out.println("backup folder: "
                    + Collections.max(Arrays.asList(backupRoot.listFiles())));
        } catch (final ProcessException e) {
            System.out.println("exit code: " + e.getExitCode()
                    + " after " + result[0].getExecutionCount() + " runs");
        }
    }
}
