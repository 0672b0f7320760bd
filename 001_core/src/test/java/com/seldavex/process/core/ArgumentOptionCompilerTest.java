/*
 * Checks that ArgumentOptionCompiler turns a map into comma-joined key=value text and parses that
 * text back into a map. Pairs keep the map's insertion order, and empty input on either side gives
 * null.
 */
package com.seldavex.process.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ArgumentOptionCompilerTest {

    @Test
    void formatsAndParsesBack() {
        // A LinkedHashMap keeps insertion order, and the exact expected text depends on that
        // order.
        final Map<String, Object> options = new LinkedHashMap<>();
        options.put("k", "v");
        options.put("k2", 2);

        final String text = ArgumentOptionCompiler.format(options);

        assertEquals("k=v,k2=2", text);
        assertEquals("{k=v, k2=2}", ArgumentOptionCompiler.parse(text).toString());
    }

    @Test
    void parsesAroundWhiteSpaceAndTrailingComma() {
        // Blanks around the whole text are trimmed, and a trailing comma adds no empty entry.
        assertEquals("{k=v, k2=v2}", ArgumentOptionCompiler.parse("  k=v,k2=v2 ").toString());
        assertEquals("{k=v, k2=v2}", ArgumentOptionCompiler.parse("k=v,k2=v2,").toString());
    }

    @Test
    void nothingToFormatOrParse() {
        // A null map, an empty map, empty text and text of only blanks and a tab all give null
        // rather than an empty result.
        assertNull(ArgumentOptionCompiler.format(null));
        assertNull(ArgumentOptionCompiler.format(new LinkedHashMap<String, String>()));
        assertNull(ArgumentOptionCompiler.parse(null));
        assertNull(ArgumentOptionCompiler.parse(""));
        assertNull(ArgumentOptionCompiler.parse(" \t "));
    }
}
