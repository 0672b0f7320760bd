/*
 * Runs an external process to completion: execute starts it, hands its output to a shared reader,
 * waits for the exit code and then always passes the process to a shared destroyer. The reader and
 * destroyer are static, replaceable through the setters and otherwise created lazily on first use,
 * so a setter called before the first execution decides the strategy for all later calls.
 */
package com.seldavex.process.core;

import com.seldavex.common.code.SeldavexProducts;

import java.io.IOException;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class Processes {

    private static ProcessDestroyable destroyer;
    private static ProcessReadable readable;

    public static int execute(ProcessBuilder builder) {
        return execute(builder, LoggerFactory.getLogger(Processes.class));
    }

    public static int execute(ProcessBuilder builder, Logger logger) {
        final Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            // A start failure becomes ProcessException with code 500000; nothing was started, so
            // nothing is destroyed.
            throw new ProcessException(SeldavexProducts.COMMON, 500000, e);
        }
        logger.debug(marker(), "Started {}", process);
        try {
            read(logger, process);
            return process.waitFor();
        } catch (InterruptedException e) {
            throw new ProcessException(SeldavexProducts.COMMON, 599999, e);
        } finally {
            // Runs after a normal exit and after an interruption reported as code 599999, so the
            // process reaches the destroyer either way.
            destroyer().destroy(process);
        }
    }

    public static void setDestroyer(ProcessDestroyable destroyer) {
        Processes.destroyer = destroyer;
    }

    public static ProcessDestroyable destroyer() {
        if (null != destroyer)
            return destroyer;
        synchronized (Processes.class) {
            if (null != destroyer)
                return destroyer;

            // Class file version 52 corresponds to Java 8, so the 51.9 threshold picks Kill on
            // Java 8 and later and TERM on older runtimes.
            double clzVersion = Double.parseDouble(System.getProperty("java.class.version"));
            if (clzVersion > 51.9)
                destroyer = new ProcessDestroyers.Kill();
            else
                destroyer = ProcessDestroyers.TERM;
        }

        return destroyer;
    }

    public static void readable(ProcessReadable reader) {
        readable = reader;
    }

    public static ProcessReadable reader() {
        if (null != readable)
            return readable;
        synchronized (Processes.class) {
            if (null != readable)
                return readable;
            // The default reader is built with the same PROCESS marker that execute uses for its
            // debug line.
            readable = new ProcessReader(marker());
        }
        return readable;
    }

    public static void read(Logger logger, Process p, OutputStream outputStream) {
        reader().read(logger, p, outputStream);
    }

    public static void read(Logger logger, Process p) {
        // Without a caller stream, output goes to ProcessReader.EMPTY_OUTPUT_STREAM.
        read(logger, p, ProcessReader.EMPTY_OUTPUT_STREAM);
    }

    public static void read(Process p) {
        read(LoggerFactory.getLogger(Processes.class), p);
    }

    public static Marker marker() {
        return MarkerFactory.getMarker("PROCESS");
    }

    private Processes() {
    }
}
