/*
 * Holds the settings for one PdfioCl run: the command object, a retry limit, a warning flag, and
 * separate success and failure listener lists. Setters return this so calls can be chained.
 * PdfioClExecutor reads the retry limit to cap the number of attempts. It calls these listeners
 * after its own executor-level listeners.
 */
package com.seldavex.process.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PdfioClContext {
    private final PdfioCl pdfioCl;

    /**
     * Extra attempts allowed after the first run, so zero means exactly one run.
     */
    private int maxRetry;

    private boolean suppressWarning;

    private List<PdfioClExecutorListenable> successListeners;

    private List<PdfioClExecutorListenable> failListeners;

    public PdfioClContext(final PdfioCl pdfioCl) {
        this.pdfioCl = pdfioCl;
    }

    public PdfioCl getPdfioCl() {
        return pdfioCl;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public PdfioClContext setMaxRetry(final int maxRetry) {
        // Negative input is clamped, so setMaxRetry(-3) stores 0 and the command runs once.
        this.maxRetry = Math.max(0, maxRetry);
        return this;
    }

    public PdfioClContext setSuppressWarning(final boolean suppressWarning) {
        this.suppressWarning = suppressWarning;
        return this;
    }

    public boolean isSuppressWarning() {
        return suppressWarning;
    }

    public PdfioClContext success(final PdfioClExecutorListenable... successes) {
        // The list stays null until the first call, so the getter may return null; the executor
        // skips null lists.
        if (null == this.successListeners) {
            this.successListeners = new ArrayList<>(successes.length);
        }
        Collections.addAll(this.successListeners, successes);
        return this;
    }

    public List<PdfioClExecutorListenable> getSuccessListeners() {
        return successListeners;
    }

    public PdfioClContext fail(final PdfioClExecutorListenable... fails) {
        // As with success listeners, each call appends in the given order, and repeated listeners
        // are kept twice.
        if (null == this.failListeners) {
            this.failListeners = new ArrayList<>(fails.length);
        }
        Collections.addAll(this.failListeners, fails);
        return this;
    }

    public List<PdfioClExecutorListenable> getFailListeners() {
        return failListeners;
    }
}
