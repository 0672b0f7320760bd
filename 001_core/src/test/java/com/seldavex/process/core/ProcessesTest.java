/*
 * Runs real shell commands through Processes, so sh must be on the path. The tests check three
 * things: execute returns the child's exit code and passes the process to the installed destroyer;
 * a program that cannot start raises ProcessException with a fixed code; and read copies all of a
 * process's output into a stream.
 */
package com.seldavex.process.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class ProcessesTest {

    @Test
    void returnsExitCodeAndDestroysProcess() {
        // The current destroyer is kept and restored in finally because setDestroyer changes state
        // shared by every caller. The wrapper records the process and then delegates to that
        // destroyer.
        final ProcessDestroyable destroyer = Processes.destroyer();
        final Process[] destroyed = new Process[1];
        Processes.setDestroyer(p -> destroyer.destroy(destroyed[0] = p));
        try {
            assertEquals(3, Processes.execute(new ProcessBuilder("sh", "-c", "echo out; exit 3")));
        } finally {
            Processes.setDestroyer(destroyer);
        }
        assertFalse(destroyed[0].isAlive());
    }

    @Test
    void programThatCannotStart() {
        final ProcessException e = assertThrows(ProcessException.class,
                () -> Processes.execute(new ProcessBuilder("/nonexistent/program")));
        // The test expects this fixed code when the program never starts, since there is no real
        // exit code to read.
        assertEquals(500000, e.getExitCode());
    }

    @Test
    void readsAllOutputIntoStream() throws IOException {
        final Process process = new ProcessBuilder("sh", "-c", "printf 'one\\ntwo'").start();
        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        Processes.read(LoggerFactory.getLogger(ProcessesTest.class), process, output);

        // printf writes no trailing newline, and the expected text has none either, so read must
        // add nothing to the bytes.
        assertEquals("one\ntwo", output.toString());
    }
}
