// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common;

public final class SystemContext {

    public static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    private SystemContext() {
    }
}
