package com.seldavex.process.module;

import com.seldavex.common.util.CollectionUtils;
import com.seldavex.common.util.Is;
import com.seldavex.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Instance that stores information about page range of a PDF document. To create
 * a new instance of this class, use static factory method
 * `PdfioRange.create()`.
 * 
 */
public class PdfioRange {
    
    private final static Pattern WHITE = Pattern.compile("\\s");

    /**
     * Shorthand for a PdfioRange instance with "all". It could be used as a
     * substitution of `null` value, or to override the default page setting.
     */
    public final static PdfioRange ALL = new PdfioRange("all");

    /**
     * Internal variable which stores page-range information as the same format
     * as user-defined: For example, "1,3", "1-3" and "all".
     */
    private String range;

    /**
     * Actual page information derived from the range string value.
     */
    private List<Integer> includingPages;

    public PdfioRange() {
    }

    /**
     * Constructs a PdfioRange instance from a string that contains page
     * information such as "1,2,3", "1-3" and "all". Use static factory method
     * `create` with the parameter instead.
     * 
     * @param range
     *            page information
     */
    public PdfioRange(String range) {
        if (StringUtils.isEmpty(range)) {
            throw new IllegalArgumentException("pageNo should not be null or empty");
        }

        // Whitespace is removed so that " 1 - 3 " is stored as "1-3". The parsing, the single-page
        // check and the "all" comparisons below all expect a range with no whitespace.
        this.range = WHITE.matcher(range).replaceAll("");
    }

    /**
     * Factory method which creates an PdfioRange instance from a page
     * information string.
     * <p>
     * Format of the string could be various:
     * <ul>
     * <li>comma-separated: 1,2,3 -- includes pages 1, 2 and 3.
     * <li>hyphen-separate: 1-3 -- includes pages 1, 2 and 3.
     * <li>all -- includes all pages.
     * </ul>
     * 
     * @param range
     *            a string value that contains page information
     * @return An PdfioRange instance that encapsulates information about page
     *         range
     */
    public static PdfioRange create(String range) {
        return new PdfioRange(range);
    }

    /**
     * Returns `true` if this page describes a single page, `false` otherwise.
     * 
     * @return a boolean value whether this page is a single or not.
     */
    public boolean isSinglePage() {
        try {
            // "all", "1-3" and "1,2" fail to parse, so only a plain integer counts as a single
            // page.
            Integer.parseInt(range);

            return true;

        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Shifts page number as like 1,2,3 to 0,1,2. This method changes the range
     * of `this` instance in place; shifted page numbers below zero become zero.
     * 
     * @param howMuch
     *            how much numbers would be shifted. A negative value means
     *            shift-to-left, and a positive means shift-to-right.
     * @return `this` instance with shifted range.
     */
    public PdfioRange shift(int howMuch) {
        // Keyword "all" doesn't need shift operation
        if ("all".equalsIgnoreCase(range)) {
            // Returning early also keeps the shared ALL instance from ever being changed by shift.
            return this;
        }

        // The range is split into alternating runs of digits and non-digits, and only the digit
        // runs are shifted. For example, "2-4,6" shifted by -1 becomes "1-3,5".
        List<String> stack = analyzePageInfo(howMuch);

        range = concatenate(stack);
        // The cached page list must be rebuilt here, or includingPages() would keep returning
        // pages from before the shift.
        refreshIncludingPages();

        return this;
    }

    /**
     * Analyzes page range information with text as token.
     * 
     * @param howMuch
     *            page range shift quantity used for shifting the page range
     *            itself.
     * @return analyzed token stack
     */
    private List<String> analyzePageInfo(int howMuch) {
        List<String> stack = new ArrayList<String>();

        StringBuilder digit = new StringBuilder();
        StringBuilder nonDigit = new StringBuilder();

        for (int i = 0; i < range.length(); i++) {
            char character = range.charAt(i);

            if (Character.isDigit(character)) {
                digit.append(character);
                nonDigit = addNonDigit(nonDigit, stack);
            } else {
                nonDigit.append(character);
                digit = addDigit(howMuch, digit, stack);
            }
        }

        // This flushes whichever run ends the string. The other run was already flushed at the
        // last switch, so the order of these two calls does not matter.
        nonDigit = addNonDigit(nonDigit, stack);
        digit = addDigit(howMuch, digit, stack);

        return stack;
    }

    /**
     * Concatenates token stack into string.
     * 
     * @param stack
     *            token stack
     * @return concatenated string
     */
    private String concatenate(List<String> stack) {
        StringBuilder result = new StringBuilder();

        for (String mixed : stack) {
            result.append(mixed);
        }

        return result.toString();
    }

    /**
     * Adds last digit token into token stack.
     * 
     * @param digit
     *            digit token
     * @param stack
     *            token stack
     * @return new digit token
     */
    private StringBuilder addDigit(int howMuch, StringBuilder digit, List<String> stack) {
        if (digit.length() > 0) {
            // A digit run too large for an int throws NumberFormatException here.
            int page = Integer.parseInt(digit.toString());
            page += howMuch;

            if (page < 0) {
                page = 0;
            }
            // Shifted pages are clamped at zero. For example, "1-3" shifted by -2 becomes "0-1".
            stack.add(String.valueOf(page));

            // reset stringbuilder
            digit = new StringBuilder();
        }

        return digit;
    }

    /**
     * Adds last non-digit token into token stack.
     * 
     * @param nonDigit
     *            non-digit token
     * @param stack
     *            token stack
     * @return new non-digit token
     */
    private StringBuilder addNonDigit(StringBuilder nonDigit, List<String> stack) {
        if (nonDigit.length() > 0) {
            stack.add(nonDigit.toString());

            // reset stringbuilder
            nonDigit = new StringBuilder();
        }

        return nonDigit;
    }

    /**
     * Returns `true` if page range are set to comma-separated or hyphen-
     * separated value.
     * 
     * @return a boolean value that indicates the condition above.
     */
    public boolean isPartialMultiplePage() {
        // This is false for "all" and for a single number.
        return range.matches(".*[-,].*");
    }

    /**
     * Retrieves list of pages that are included in this page range as instance
     * values.
     * 
     * @return a list of page numbers in integer format.
     */
    public List<Integer> includingPages() {
        // The list is built lazily on the first call. Later calls return that same list until
        // shift rebuilds it.
        if (includingPages != null) {
            return includingPages;
        }

        refreshIncludingPages();

        return includingPages;
    }

    /**
     * Refreshes internal list variable which has pages included in this page
     * range as instance values.
     */
    private void refreshIncludingPages() {
        includingPages = parse();
    }

    /**
     * Creates non-parsed page range information as a list of page number that
     * contains including pages.
     * 
     * @return a list that contains page number info
     */
    private List<Integer> parse() {
        // "all" is not handled here and would throw on Integer.valueOf, so callers check for "all"
        // before calling this. An empty token, such as the one in "1,,2", also throws. A token
        // with more than one hyphen, such as "1-2-3", also throws.
        String[] split = range.split(",");

        // The set drops pages that appear more than once, and the sort gives ascending order. For
        // example, "3,1-2,2" gives [1, 2, 3].
        Set<Integer> container = new HashSet<Integer>();

        for (String token : split) {
            String[] hyphens = token.split("-");

            if (hyphens != null && hyphens.length == 2) {
                Set<Integer> pages = CollectionUtils.range(Integer.parseInt(hyphens[0]),
                        Integer.parseInt(hyphens[1]));
                container.addAll(pages);

            } else {
                container.add(Integer.valueOf(token));
            }
        }

        List<Integer> result = new ArrayList<Integer>(container);
        Collections.sort(result);

        return result;
    }

    @Override
    public String toString() {
        return range;
    }

    /**
     * Returns true when the parameter PdfioRange instance is inclusive to
     * `this` PdfioRange instance. Otherwise, it returns false.
     * 
     * @param anotherRange
     *            another PdfioRange to compare
     * @return a boolean whether `this` contains another range.
     */
    public boolean isInclusive(PdfioRange anotherRange) {
        if ("all".equalsIgnoreCase(range)) {
            return true;
        }

        // The page count of the document is unknown, so a limited range cannot be said to contain
        // "all".
        if ("all".equalsIgnoreCase(anotherRange.range)) {
            return false;
        }

        List<Integer> includingPages = includingPages();
        List<Integer> anotherPages = anotherRange.includingPages();

        return CollectionUtils.isInclusive(includingPages, anotherPages);
    }

    /**
     * Returns `true` if this PdfioRange has any pages that are also included
     * in the parameter PdfioRange.
     * 
     * @param anotherRange
     *            another PdfioRange instance
     * @return a boolean value whether `this` PdfioRange has any shared page
     *         with the parameter
     */
    public boolean hasSharedPage(PdfioRange anotherRange) {
        // "all" shares at least one page with any range.
        if ("all".equalsIgnoreCase(range) || "all".equalsIgnoreCase(anotherRange.range)) {
            return true;
        }

        List<Integer> includingPages = includingPages();
        List<Integer> anotherPages = anotherRange.includingPages();

        List<Integer> intersects = CollectionUtils.filterIntersect(includingPages, anotherPages);

        return intersects.size() > 0;
    }

    /**
     * Each page number is decremented by one, without the clamp that shift applies, so "0" becomes
     * "-1". An empty input gives "all".
     */
    public static String toZeroBasedIndex(String page) {
        if (Is.empty(page)) {
            return "all";
        }
        StringBuilder builder = new StringBuilder();

        // Each digit run is wrapped in '#' and the string is split on '#', which separates the
        // numbers from the separators. For example, "2-4" splits into "", "2", "-", "4" and is
        // rebuilt as "1-3".
        String[] splitted = page.replaceAll("(\\d+)", "#$1#").split("#");
        for (int i = 0; i < splitted.length; i++) {
            
            if (Is.notEmpty(splitted[i])) {
                if (StringUtils.isNumeric(splitted[i].trim())) {
                    splitted[i] = String.valueOf(Integer.parseInt(splitted[i]) - 1);
                }
            }
            
            builder.append(splitted[i]);
        }
        
        return builder.toString();
    }
}
