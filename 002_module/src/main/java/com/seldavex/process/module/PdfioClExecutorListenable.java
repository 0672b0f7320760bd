/*
 * Callback that receives the executed PdfioCl and its CommandLineStatus after a run.
 */
package com.seldavex.process.module;

public interface PdfioClExecutorListenable {

    void listen(final PdfioCl pdfioCl, final CommandLineStatus status);

}
