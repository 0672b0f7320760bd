/*
 * Runs a PdfioCl as an external process. A converter, created lazily if none was set, turns it
 * into a command line, which is then run through ProcessBuilder. The run repeats while the exit
 * code is in the retry set and attempts remain. After a success the force-backup listener runs,
 * then the executor's and then the context's success listeners. After a RuntimeException the fail
 * listeners run and the exception is rethrown. Exceptions thrown by listeners are logged at debug
 * level and swallowed, and each layer logs its own status and elapsed time.
 */
package com.seldavex.process.module;

import com.seldavex.common.SystemContext;
import com.seldavex.common.code.SeldavexProducts;
import com.seldavex.process.core.ProcessException;
import com.seldavex.process.core.Processes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfioClExecutor {
    /**
     * Read once at class load; it decides whether non-zero exit codes are shifted below.
     */
    public static final boolean windows = SystemContext.isWindows();

    protected final transient Logger log = LoggerFactory.getLogger(getClass());

    private PdfioClConverter converter;

    /**
     * The default provider yields an empty set, so no exit code is retried until codes are
     * configured.
     */
    private ProcessModuleProvideable<? extends Set<Integer>> retryCodes = new ProcessModuleProvideable<Set<Integer>>() {
        @Override
        public Set<Integer> provide() {
            return Collections.emptySet();
        }
    };

    private PdfioClExecutorBackupListenable forceBackupListener;

    private List<PdfioClExecutorListenable> successListeners;

    private List<PdfioClExecutorListenable> failListeners;

    public PdfioClExecutor setConverter(final PdfioClConverter converter) {
        this.converter = converter;
        return this;
    }

    /**
     * The set is captured by reference, not copied, and read again at each retry check, so later
     * changes to it take effect.
     */
    public PdfioClExecutor setRetryCodes(final Set<Integer> retryCodes) {
        this.retryCodes = new ProcessModuleProvideable<Set<Integer>>() {
            @Override
            public Set<Integer> provide() {
                return retryCodes;
            }
        };
        return this;
    }

    /**
     * The provider is consulted after each attempt that still has retries left, so its answer may
     * change between attempts.
     */
    public PdfioClExecutor setRetryCodesProvider(
            final ProcessModuleProvideable<? extends Set<Integer>> retryCodes) {
        this.retryCodes = retryCodes;
        return this;
    }

    public PdfioClExecutor setForceBackupListener(
            final PdfioClExecutorBackupListenable forceBackupListener) {
        this.forceBackupListener = forceBackupListener;
        return this;
    }

    /**
     * Duplicate codes collapse into one entry in the set.
     */
    public PdfioClExecutor setRetryCodes(final Integer... retryCodes) {
        return setRetryCodes(new HashSet<>(Arrays.asList(retryCodes)));
    }

    /**
     * The list is created on first use; listeners run in insertion order, after the force-backup
     * listener.
     */
    public PdfioClExecutor success(final PdfioClExecutorListenable... successes) {
        if (null == this.successListeners) {
            this.successListeners = new ArrayList<>(successes.length);
        }
        Collections.addAll(this.successListeners, successes);
        return this;
    }

    public PdfioClExecutor fail(final PdfioClExecutorListenable... fails) {
        if (null == this.failListeners) {
            this.failListeners = new ArrayList<>(fails.length);
        }
        Collections.addAll(this.failListeners, fails);
        return this;
    }

    /**
     * The command is built before the try, so a converter failure propagates without running fail
     * listeners or writing the final log line.
     */
    public void execute(final PdfioClContext context) {
        final CommandLineStatus status =
                new CommandLineStatus(converter().convert(context.getPdfioCl()));
        final long startedAt = System.currentTimeMillis();
        final String moduleName = context.getPdfioCl().getClass().getSimpleName();
        log.debug("Executing {}. {}", moduleName, status);
        try {
            doExecute(context, status);
            success(context, status);
        } catch (RuntimeException e) {
            status.setException(e);
            fail(context, status);
            // Rethrown after the fail listeners, so callers still see the original exception.
            throw e;
        } finally {
            // The last argument is the throwable only at debug level, so SLF4J appends its stack
            // trace; otherwise only its toString is logged.
            log.info("Executed  {}. {} ELAPSED[{}s] {}",
                    moduleName,
                    status,
                    ((double) (System.currentTimeMillis() - startedAt) / 1000),
                    null == status.getThrowable() ? "" : status.getThrowable().toString(),
                    log.isDebugEnabled() ? status.getThrowable() : null);
        }
    }

    /**
     * Wraps the attempt loop with millisecond timing, while the public execute logs the total in
     * seconds.
     */
    private void doExecute(final PdfioClContext context, final CommandLineStatus status) {
        log.debug("Executing process. {}", status);
        final long startedAt = System.currentTimeMillis();
        try {
            execute(context, status);
        } finally {
            log.debug("Executed  process. {} ELASPED[{}ms]",
                    status,
                    System.currentTimeMillis() - startedAt);
        }
    }

    private void execute(final PdfioClContext context, final CommandLineStatus status) {
        // Merging stderr into stdout gives one output stream, and the same builder is reused for
        // every attempt.
        final ProcessBuilder builder = new ProcessBuilder(status.getCommand())
                .redirectErrorStream(true);

        Integer exitCode;
        // With maxRetry 2 and retry codes {1}, if every attempt exits 1, the loop stops after
        // attempt 3 because 3 > 2, so there are at most maxRetry + 1 runs.
        do {
            status.increaseExecutionCount();
            log.debug("[{}] [{}/{}] {}",
                    status.id(),
                    status.getExecutionCount(),
                    context.getMaxRetry() + 1,
                    status.command());

            final long started = System.currentTimeMillis();
            exitCode = Processes.execute(builder, log);

            if (log.isDebugEnabled()) {
                log.debug("[{}] [{}/{}] {} EXIT[{}] ELASPED[{}ms]",
                        status.id(),
                        status.getExecutionCount(),
                        context.getMaxRetry() + 1,
                        status.command(),
                        exitCode,
                        System.currentTimeMillis() - started);
            }

        } while (status.getExecutionCount() <= context.getMaxRetry()
                && retryCodes.provide().contains(exitCode));

        // non-zero exit codes outside Windows are shifted into the negative range
        status.setExitCode(0 == exitCode || windows ? exitCode : exitCode - 256);

        // Any non-zero code becomes a ProcessException tagged with SeldavexProducts.PDFIO; for
        // example, exit 1 outside Windows is stored as 1 - 256 = -255.
        if (status.getExitCode() != 0) {
            throw new ProcessException(SeldavexProducts.PDFIO, status.getExitCode());
        }
    }

    /**
     * The force-backup listener runs before all success listeners, receives only the PdfioCl and
     * the status, and is never called on failure.
     */
    private void success(final PdfioClContext request, final CommandLineStatus status) {
        invokeListener(forceBackupListener, request.getPdfioCl(), status);

        invokeListeners(this.successListeners, request, status);
        invokeListeners(request.getSuccessListeners(), request, status);
    }

    private void fail(final PdfioClContext request, final CommandLineStatus status) {
        invokeListeners(this.failListeners, request, status);
        invokeListeners(request.getFailListeners(), request, status);
    }

    private void invokeListeners(final List<PdfioClExecutorListenable> listeners,
            final PdfioClContext request,
            final CommandLineStatus status) {
        // Lists stay null until a listener is added, so both null and empty lists are skipped
        // here.
        if (null == listeners || listeners.isEmpty()) {
            return;
        }

        final PdfioCl pdfioCl = request.getPdfioCl();
        for (final PdfioClExecutorListenable listener : listeners) {
            invokeListener(listener, pdfioCl, status);
        }
    }

    private void invokeListener(final PdfioClExecutorListenable listener, final PdfioCl pdfioCl,
            final CommandLineStatus status) {
        // Null entries are ignored, which also covers a force-backup listener that was never set.
        if (null == listener) {
            return;
        }
        try {
            log.debug("Invoking listener[{}] - {}.", listener, status);
            listener.listen(pdfioCl, status);
        } catch (Exception e) {
            log.debug("Failed to invoke listener[{}] - {}", listener, status, e);
        }
    }

    /**
     * Creates a default PdfioClConverter on first use; the check under the lock on this makes
     * concurrent first callers share one instance.
     */
    private PdfioClConverter converter() {
        if (null != converter) {
            return converter;
        }

        synchronized (this) {
            if (null != converter) {
                return converter;
            }
            converter = new PdfioClConverter();
        }
        return converter;
    }
}
