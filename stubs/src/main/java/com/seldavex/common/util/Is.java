// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.util;

public final class Is {

    public static boolean empty(final String text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean notEmpty(final String text) {
        return !empty(text);
    }

    private Is() {
    }
}
