/*
 * Checks PdfioRange, which parses page-range text such as 1-3,5 or all into pages, shifts it, and
 * tests whether ranges include or overlap each other. ALL stands for every page and is shared as a
 * single constant.
 */
package com.seldavex.process.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PdfioRangeTest {

    @Test
    void includingPages() {
        // A range expands to single pages in order, and a space after a comma is accepted.
        assertEquals(Arrays.asList(1, 2, 3, 5), PdfioRange.create("1-3, 5").includingPages());
    }

    @Test
    void shiftsNotBelowZero() {
        // Shifting by -2 turns 1-3 into -1 to 1 and 5 into 3. Pages below zero are cut off, so the
        // span becomes 0-1.
        final PdfioRange range = PdfioRange.create("1-3,5").shift(-2);

        assertEquals("0-1,3", range.toString());
        assertEquals(Arrays.asList(0, 1, 3), range.includingPages());
        // shift returns ALL itself unchanged, and ALL prints as all.
        assertSame(PdfioRange.ALL, PdfioRange.ALL.shift(1));
        assertEquals("all", PdfioRange.ALL.toString());
    }

    @Test
    void singleAndPartialMultiplePage() {
        // One page counts as a single page. A span, or a list of two pages, counts as a partial
        // multiple-page range.
        assertTrue(PdfioRange.create("4").isSinglePage());
        assertFalse(PdfioRange.create("4").isPartialMultiplePage());
        assertFalse(PdfioRange.create("1-3").isSinglePage());
        assertTrue(PdfioRange.create("1-3").isPartialMultiplePage());
        assertTrue(PdfioRange.create("1,3").isPartialMultiplePage());
    }

    @Test
    void inclusive() {
        assertTrue(PdfioRange.create("1-3").isInclusive(PdfioRange.create("1-2")));
        assertFalse(PdfioRange.create("1-2").isInclusive(PdfioRange.create("1-3")));
        // A bounded range never includes ALL, while ALL includes any range, even one parsed from
        // the text all.
        assertFalse(PdfioRange.create("1-3").isInclusive(PdfioRange.ALL));
        assertTrue(PdfioRange.ALL.isInclusive(PdfioRange.create("1")));
        assertTrue(PdfioRange.ALL.isInclusive(PdfioRange.create("all")));
    }

    @Test
    void sharedPage() {
        assertTrue(PdfioRange.create("1-3").hasSharedPage(PdfioRange.create("3,7")));
        assertFalse(PdfioRange.create("1-3").hasSharedPage(PdfioRange.create("4-6")));
        // ALL shares a page with any range, including one whose only page is 9.
        assertTrue(PdfioRange.create("9").hasSharedPage(PdfioRange.ALL));
    }

    @Test
    void zeroBasedIndex() {
        // Each page number drops by one, so 1-3,5 becomes 0-2,4, and empty text becomes all.
        assertEquals("0-2,4", PdfioRange.toZeroBasedIndex("1-3,5"));
        assertEquals("all", PdfioRange.toZeroBasedIndex(""));
    }

    @Test
    void emptyRangeIsRefused() {
        // Unlike toZeroBasedIndex, create refuses empty or null text rather than reading it as
        // all.
        assertThrows(IllegalArgumentException.class, () -> PdfioRange.create(""));
        assertThrows(IllegalArgumentException.class, () -> PdfioRange.create(null));
    }
}
