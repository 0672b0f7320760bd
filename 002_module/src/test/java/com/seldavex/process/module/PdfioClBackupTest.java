/*
 * Checks the two ways a PdfioCl run is backed up. One is PdfioClExecutorListenerBackup used as an
 * ordinary executor listener, and the other is PdfioClResourceBackup set as the forced backup
 * listener. Each test writes a small input file and resource file to a temporary folder. It then
 * runs the executor on a context whose success listener stores the CommandLineStatus, and inspects
 * the folders made under root. A backup is expected to hold copies of the input and the resource,
 * plus a command file with the command text.
 */
package com.seldavex.process.module;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.seldavex.process.core.ProcessException;
import com.seldavex.process.module.support.PdfioClResourceBackup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfioClBackupTest {

    @TempDir
    File dir;

    private File root;

    private PdfioCl pdfioCl;

    /**
     * One-element array so the lambda built in context() can store the status of the latest run.
     */
    private final CommandLineStatus[] last = new CommandLineStatus[1];

    @BeforeEach
    void setUp() throws IOException {
        // root is only a path at this point. The listeners are expected to create it, and one test
        // checks that it stays absent.
        root = new File(dir, "backup");
        pdfioCl = new PdfioCl(PdfioClExecutorTest.PDFIO)
                .setInput(Files.write(new File(dir, "in.pdf").toPath(), "%PDF".getBytes()).toFile())
                .setInputResource(Files.write(new File(dir, "res.json").toPath(), "{}".getBytes()).toFile());
    }

    private PdfioClContext context() {
        return new PdfioClContext(pdfioCl).success((cl, status) -> last[0] = status);
    }

    private void assertBackup(final File folder, final String id) throws IOException {
        final String[] names = folder.list();
        // Sorted so the check does not depend on the order in which File.list returns names.
        Arrays.sort(names);
        assertArrayEquals(new String[] {"command-" + id, "in.pdf", "res.json"}, names);
        // The command file holds the status's command text followed by exactly one newline.
        assertEquals(last[0].command() + "\n",
                new String(Files.readAllBytes(new File(folder, "command-" + id).toPath())));
    }

    @Test
    void listenerBacksUpIntoNewFolder() throws IOException {
        new PdfioClExecutor()
                .success(new PdfioClExecutorListenerBackup().setBackupRootPath(() -> root))
                .execute(context());

        final File[] folders = root.listFiles();
        assertEquals(1, folders.length);
        // For the listener, the folder's own name is the id that also appears in the command file
        // name.
        assertBackup(folders[0], folders[0].getName());
    }

    @Test
    void listenerBacksUpNothingForMissingInput() {
        pdfioCl.setInput(new File(dir, "missing.pdf"));
        final PdfioClExecutor executor = new PdfioClExecutor()
                .fail(new PdfioClExecutorListenerBackup().setBackupRootPath(() -> root));

        assertThrows(ProcessException.class, () -> executor.execute(context()));

        // The run fails before anything is backed up, so not even the root folder is created.
        assertFalse(root.exists());
    }

    @Test
    void listenerWithoutRootIsLoggedAndSkipped() {
        final PdfioClExecutorListenerBackup backup = new PdfioClExecutorListenerBackup();
        // With no root path set, listen throws. The run below still reaches its success listener,
        // so the executor must catch that failure and carry on.
        assertThrows(UnsupportedOperationException.class, () -> backup.listen(pdfioCl, null));

        new PdfioClExecutor().success(backup).execute(context());

        assertNotNull(last[0]);
    }

    @Test
    void resourceBackupNamesFolderByStartIdAndExitCode() throws IOException {
        new PdfioClExecutor()
                .setForceBackupListener(new PdfioClResourceBackup(() -> root))
                .execute(context());

        final CommandLineStatus status = last[0];
        // The expected folder name is the start time as 16 upper-case hex digits, then the status
        // id, then exit code 0. For example, a start time of 255 gives 00000000000000FF-<id>-0.
        assertBackup(new File(root, String.format("%016X-%s-0", status.getStartedAt(), status.id())),
                status.id().toString());
    }
}
