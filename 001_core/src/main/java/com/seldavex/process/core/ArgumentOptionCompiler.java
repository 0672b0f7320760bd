/*
 * Converts between an option map and a comma-separated key=value string: format joins the entries
 * in the map's iteration order, and parse splits such a string back into an insertion-ordered map;
 * both return null for null or empty input.
 */
package com.seldavex.process.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class ArgumentOptionCompiler {

	public static String format(Map<String, ?> options) {
        if (null == options || 0 == options.size())
            return null;

        StringBuilder result = new StringBuilder(128);
        for(Map.Entry<String, ?> entry : options.entrySet()) {
            result.append(entry.getKey()).append('=').append(entry.getValue()).append(',');
        }
        // Drops the comma appended after the last entry, which exists because the map is non-empty
        // here.
        result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    public static Map<String, String> parse(String options) {
        if (null == options || options.isEmpty())
            return null;

        StringBuilder builder = new StringBuilder(options);
        int size = builder.length();
        int startPos = 0;
        while(startPos < size && Character.isWhitespace(builder.charAt(startPos++)));
        // The scan post-increments past the first non-whitespace character, so stepping back lands
        // on it; for an all-whitespace string it lands on the last index and the check below
        // returns null.
        startPos--;
        int endPos = builder.length();
        while (--endPos > -1 && Character.isWhitespace(builder.charAt(endPos)));
        endPos = endPos + 1;
        if (startPos >= endPos)
            return null;

        // endPos ends up at the index of the terminating comma
        if (',' != builder.charAt(endPos - 1)) {
            // A terminating comma ensures the last pair is stored: trailing whitespace is
            // overwritten in place, otherwise one is appended, so " a=1 " scans as "a=1," from
            // index 1 to 4.
            if (endPos >= builder.length())
                builder.append(',');
            else
                builder.setCharAt(endPos, ',');
        } else
            endPos--;

        Map<String, String> parsed = new LinkedHashMap<String, String>();
        StringBuilder token = new StringBuilder();
        String key = null;
        for (;startPos <= endPos; ++startPos) {
            char character = builder.charAt(startPos);
            // A comma stores the pending key with the text gathered since the equals sign; a
            // repeated key overwrites the value but keeps its first position.
            if (',' == character) {
                parsed.put(key, token.toString());
                token.setLength(0);
                key = null;
            } else if ('=' == character) {
                key = token.toString();
                token.setLength(0);
            } else
                token.append(character);
        }

        return parsed;
    }

    private ArgumentOptionCompiler() {}

}
