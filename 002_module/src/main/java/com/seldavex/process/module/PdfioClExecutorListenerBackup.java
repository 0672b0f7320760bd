/*
 * When invoked with a command and its status, copies the input file, and the input resource if one
 * exists, into a new directory named by a random UUID under the backup root. It then writes the
 * space-joined command text into that directory. setBackupRootPath must be called before listen,
 * and copy or write failures are only logged.
 */
package com.seldavex.process.module;

import com.seldavex.common.util.FileUtils;
import com.seldavex.common.util.IOUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfioClExecutorListenerBackup implements PdfioClExecutorBackupListenable {
    /**
     * Logs under SeldavexProcessModule's logger name, not under this class's name.
     */
    protected final transient Logger log = LoggerFactory.getLogger(SeldavexProcessModule.class);
    private LocationProvideable backupRootPath;

    public PdfioClExecutorListenerBackup setBackupRootPath(
            final LocationProvideable backupRootPath) {
        this.backupRootPath = backupRootPath;
        return this;
    }

    @Override
    public void listen(final PdfioCl pdfioCl, final CommandLineStatus status) {
        // Fails before any file check, so an unconfigured listener throws even when there is
        // nothing to back up.
        if (null == backupRootPath) {
            throw new UnsupportedOperationException("undefined backupRootPath.");
        }

        final File resource = pdfioCl.getInput();
        // With no input file, or one that does not exist, nothing is written at all, not even the
        // command text.
        if (null == resource || !resource.exists()) {
            return;
        }

        final File errorBackupPath = backupRootPath.provide();
        // The same UUID names the directory and the command file, giving
        // root/<uuid>/command-<uuid>.
        final String randomUUID = UUID.randomUUID().toString();
        final File dest = new File(errorBackupPath, randomUUID);
        dest.mkdirs();

        try {
            FileUtils.copyFileToDir(resource, dest);
            // Runs only if copying the input succeeded, because it comes after that copy in the
            // same try block.
            backupInputResource(pdfioCl, dest);
        } catch (final IOException e) {
            log.warn("Failed to backup resources. {}", e.toString());
        }

        // A separate try block, so the command text is still written when copying the resources
        // failed.
        try {
            final File file = new File(dest, "command-" + randomUUID);
            IOUtils.writeFile(file, status.command() + "\n");
        } catch (final Exception e) {
            log.warn("Failed to backup command. {}", e.toString());
        }
    }

    /**
     * Skips quietly when no input resource is set or the file does not exist.
     */
    private void backupInputResource(final PdfioCl options, final File dest)
            throws IOException {
        final File inputResource = options.getInputResource();
        if (null == inputResource || !inputResource.exists()) {
            return;
        }

        FileUtils.copyFileToDir(inputResource, dest);
    }
}
