/*
 * Records one command run: its argument list, the time the status object was created, how many
 * times it ran, and the exit code or throwable once known. The id and the space-joined command
 * text are built lazily on first use and cached in transient fields, so each is computed at most
 * once per instance.
 */
package com.seldavex.process.module;

import java.util.List;

public class CommandLineStatus {
    private final List<String> command;

    private int executionCount;

    /**
     * Boxed so that null can mean no exit code has been recorded yet; toString prints '-' in that
     * case.
     */
    private Integer exitCode;

    private Throwable throwable;

    /**
     * Set in the constructor, so it marks when this status was created rather than when the
     * process itself started.
     */
    private Long startedAt;

    private transient String debugCommand;

    private transient CharSequence id;

    public CommandLineStatus(final List<String> command) {
        this.command = command;
        this.startedAt = System.currentTimeMillis();
    }

    public Integer getExitCode() {
        return exitCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getExecutionCount() {
        return executionCount;
    }

    public List<String> getCommand() {
        return command;
    }

    public Long getStartedAt() {
        return startedAt;
    }

    public void setException(final Throwable e) {
        this.throwable = e;
    }

    public void increaseExecutionCount() {
        this.executionCount++;
    }

    public void setExitCode(final int exitCode) {
        this.exitCode = exitCode;
    }

    /**
     * The id is this object's hashCode written in decimal and cached on the first call; hashCode
     * is not overridden here, so two instances may share an id.
     */
    public CharSequence id() {
        return null == id ? (id = Integer.toString(this.hashCode())) : id;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(1024)
                .append('[')
                .append(id())
                .append("] EXIT[");
        if (null == exitCode) {
            builder.append('-');
        } else {
            builder.append(exitCode);
        }

        return builder
                .append("] EXECUTE[")
                .append(executionCount)
                .append("] COMMAND[")
                .append(command())
                .append(']')
                .toString();
    }

    /**
     * Each argument is followed by one space, so [a, b] becomes "a b " with a trailing space; the
     * text is cached, so if the list changes later it is not rebuilt.
     */
    public String command() {
        if (null == debugCommand) {
            final StringBuilder builder = new StringBuilder(1024);
            for (final String argument : command) {
                builder.append(argument).append(' ');
            }
            debugCommand = builder.toString();
        }
        return debugCommand;
    }
}
