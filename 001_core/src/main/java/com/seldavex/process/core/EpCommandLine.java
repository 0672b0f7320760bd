/*
 * Builds a process argument list whose first entry is the executable path. Chainable adders append
 * name/value pairs, map-formatted options, conditional flags and raw arguments in call order.
 */
package com.seldavex.process.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EpCommandLine {

    private final List<String> commands = new ArrayList<>();

    public EpCommandLine(final File executable) {
        commands.add(executable.getPath());
    }

    /**
     * A null value drops the name as well, so no option name is left without its value.
     */
    public EpCommandLine addProperty(final String name, final Object value) {
        if (null != value) {
            commands.add(name);
            commands.add(String.valueOf(value));
        }
        return this;
    }

    public EpCommandLine addOption(final String name, final Map<String, ?> options) {
        return addProperty(name, ArgumentOptionCompiler.format(options));
    }

    public EpCommandLine addSingle(final String name, final boolean on) {
        if (on) {
            commands.add(name);
        }
        return this;
    }

    public EpCommandLine addArgument(final String argument) {
        commands.add(argument);
        return this;
    }

    /**
     * Returns the live list rather than a copy, so changes to it also change what later calls see.
     */
    public List<String> getCommands() {
        return commands;
    }
}
