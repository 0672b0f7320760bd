/*
 * Copies a process's standard output byte by byte into a caller's stream. When debug logging is
 * on, it also echoes the output to the logger one line at a time under the marker given at
 * construction. The read call blocks until the output ends, then closes the process stream and the
 * line buffer. A null target is replaced by a stream that discards every write.
 */
package com.seldavex.process.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.Marker;

public class ProcessReader implements ProcessReadable{
    
    /**
     * Discards every byte; used for a missing target and when debug logging is off.
     */
    public static final OutputStream EMPTY_OUTPUT_STREAM = new OutputStream() {
        
        @Override
        public void write(int b) throws IOException {
        }
    };
    
    private static final int NEW_LINE = 10;
    
    private class LogStream extends ByteArrayOutputStream {

        private Logger logger;
    
        public LogStream(Logger logger, int size) {
            super(size);
            this.logger = logger;
        }

        /**
         * A line feed logs the buffered bytes as one message and clears the buffer; the line feed
         * is never stored, but a carriage return before it stays in the message.
         */
        @Override
        public synchronized void write(int b) {
            if (NEW_LINE == b) {
                flush();
                reset();
            } else {
                super.write(b);
            }
        }
        
        @Override
        public void flush() {
            // Logs the buffer through toString, which decodes with the platform default charset.
            this.logger.debug(marker, "{}", this);
        }
    };
    
    private final Marker marker;
    
    ProcessReader(Marker marker) {
    	this.marker = marker;
    }

    @Override
    public void read(Logger logger, Process p, OutputStream outputStream) {
        if (null == p)
            return;

        OutputStream target = null == outputStream ? EMPTY_OUTPUT_STREAM : outputStream;
        OutputStream logStream = logger.isDebugEnabled() ? new LogStream(logger, 1024) : EMPTY_OUTPUT_STREAM;

        InputStream input = null;
        try {
            input = p.getInputStream();
            for(int value = -1; (value = input.read()) > -1;) {
                target.write(value);
                logStream.write(value);
            }
            // Logs any trailing text that had no final line feed.
            logStream.flush();
        } catch (IOException e) {
            logger.warn(this.marker, "Faild to pump process output. - {}", p, e);
        } finally {
            close(logger, input);
            // The caller's target stream is left open.
            close(logger, logStream);
        }
    }

    private void close(Logger logger, Closeable closeable) {
        if (null != closeable)
            try {
                closeable.close();
            } catch (IOException e) {
                logger.debug("Failed to close process output stream", e);
            }
    }
}
