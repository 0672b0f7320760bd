/*
 * Runs PdfioClExecutor against a real program to check the order in which listeners fire and how
 * retries are counted. Every listener appends name:exitCode to calls and stores the status, so one
 * list shows both order and codes. A successful run is expected to call the forced backup
 * listener, then the executor's success listener, then the context's. A failing run calls only the
 * fail listeners, the executor's first.
 */
package com.seldavex.process.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.seldavex.process.core.ProcessException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PdfioClExecutorTest {

    /**
     * The path is relative, so the tests must run from a module folder whose parent holds this
     * program.
     */
    static final File PDFIO = new File("../stubs/pdfio");

    @TempDir
    File dir;

    private final List<String> calls = new ArrayList<>();

    private final CommandLineStatus[] last = new CommandLineStatus[1];

    private PdfioClExecutorBackupListenable record(final String name) {
        return (pdfioCl, status) -> {
            calls.add(name + ":" + status.getExitCode());
            last[0] = status;
        };
    }

    private PdfioClExecutor executor() {
        return new PdfioClExecutor()
                .setForceBackupListener(record("backup"))
                .success(record("success"))
                .fail(record("fail"));
    }

    @Test
    void runsCommandAndCallsSuccessListeners() throws IOException {
        final File input = Files.write(new File(dir, "in.pdf").toPath(), "%PDF".getBytes()).toFile();
        final File output = new File(dir, "out.txt");
        final PdfioCl pdfioCl = new PdfioCl(PDFIO)
                .setTask(PdfioTask.EXTRACT)
                .setTarget(PdfioTarget.TEXT)
                .setInput(input)
                .setOutput(output);

        executor().execute(new PdfioClContext(pdfioCl).success(record("context-success")));

        assertEquals(Arrays.asList("backup:0", "success:0", "context-success:0"), calls);
        final List<String> command = new PdfioClConverter().convert(pdfioCl);
        // The program is expected to write each argument after its own path as one line of the
        // output file, so the file mirrors what PdfioClConverter builds.
        assertEquals(command.subList(1, command.size()), Files.readAllLines(output.toPath()));
    }

    @Test
    void missingInputFailsAfterRetries() {
        final PdfioCl pdfioCl = new PdfioCl(PDFIO).setInput(new File(dir, "missing.pdf"));
        final PdfioClContext context = new PdfioClContext(pdfioCl)
                .setMaxRetry(2)
                .success(record("context-success"))
                .fail(record("context-fail"));

        // setRetryCodes(1) makes this failure retryable. With setMaxRetry(2) the command runs 3
        // times, one first try plus two retries, before the exception reaches the caller.
        final ProcessException e = assertThrows(ProcessException.class,
                () -> executor().setRetryCodes(1).execute(context));

        assertEquals(-255, e.getExitCode());
        // No backup or success entry appears, so the forced backup listener is not called when the
        // run fails.
        assertEquals(Arrays.asList("fail:-255", "context-fail:-255"), calls);
        assertEquals(3, last[0].getExecutionCount());
        // The status keeps the very exception that was thrown to the caller.
        assertEquals(e, last[0].getThrowable());
    }

    @Test
    void retriesOnlyOnRetryCodes() {
        final PdfioClContext context = new PdfioClContext(
                new PdfioCl(PDFIO).setInput(new File(dir, "missing.pdf"))).setMaxRetry(2);

        // The failure's code is not 2, so no retry happens despite setMaxRetry(2), and the run
        // count stays at 1.
        assertThrows(ProcessException.class, () -> executor().setRetryCodes(2).execute(context));

        assertEquals(1, last[0].getExecutionCount());
    }
}
