/*
 * Contract for draining a process's output into a stream while logging it.
 */
package com.seldavex.process.core;

import java.io.OutputStream;

import org.slf4j.Logger;

public interface ProcessReadable {
    
    void read(Logger logger, Process process, OutputStream outputStream);
}
