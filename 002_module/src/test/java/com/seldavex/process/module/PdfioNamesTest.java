/*
 * Checks how the PdfioOutputType, PdfioTask and PdfioTarget enums map text to constants, and how
 * targets compare with each other.
 */
package com.seldavex.process.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PdfioNamesTest {

    @Test
    void outputTypeByName() {
        // Empty text falls back to JSON, and list maps to LIST_JSON. The constant name TEXT is
        // accepted, while an unknown name throws.
        assertEquals(PdfioOutputType.JSON, PdfioOutputType.of(""));
        assertEquals(PdfioOutputType.LIST_JSON, PdfioOutputType.of("list"));
        assertEquals(PdfioOutputType.TEXT, PdfioOutputType.of("TEXT"));
        assertThrows(IllegalArgumentException.class, () -> PdfioOutputType.of("unknown"));
    }

    @Test
    void taskAndTargetMatchTextOrName() {
        // matches accepts either the hyphenated command-line text or the exact constant name. A
        // mix of the two, such as embedded_file, matches neither.
        assertTrue(PdfioTask.EXTRACT.matches("extract"));
        assertTrue(PdfioTask.EXTRACT.matches("EXTRACT"));
        assertFalse(PdfioTask.EXTRACT.matches("apply"));
        assertTrue(PdfioTarget.EMBEDDED_FILE.matches("embedded-file"));
        assertTrue(PdfioTarget.EMBEDDED_FILE.matches("EMBEDDED_FILE"));
        assertFalse(PdfioTarget.EMBEDDED_FILE.matches("embedded_file"));
    }

    @Test
    void targetOrder() {
        // In these cases compare returns 1, 0 or -1: DOCUMENT ranks above LAYOUT, and IMAGE ranks
        // below TEXT.
        assertEquals(1, PdfioTarget.DOCUMENT.compare(PdfioTarget.LAYOUT));
        assertEquals(0, PdfioTarget.DOCUMENT.compare(PdfioTarget.DOCUMENT));
        assertEquals(-1, PdfioTarget.IMAGE.compare(PdfioTarget.TEXT));
    }
}
