// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.util;

public final class StringUtils {

    public static boolean isEmpty(final String text) {
        return null == text || text.isEmpty();
    }

    public static boolean isNumeric(final String text) {
        return !isEmpty(text) && text.chars().allMatch(Character::isDigit);
    }

    private StringUtils() {
    }
}
