// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.util;

public final class FileNameUtils {

    public static boolean isDapFile(final String fileName) {
        return null != fileName && fileName.toLowerCase().endsWith(".dap");
    }

    private FileNameUtils() {
    }
}
