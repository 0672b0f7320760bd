/*
 * Names the targets that the pdfio processes can act on, each holding a lowercase hyphenated key
 * that toString returns and that matches accepts alongside the constant name. orderMap assigns
 * numeric ranks to a subset of the constants, and compare orders two constants by those ranks, so
 * only ranked constants can be compared.
 */
package com.seldavex.process.module;

import java.util.HashMap;
import java.util.Map;

public enum PdfioTarget {

    ACROFORM("acroform"),
    ANNOTATION("annotation"),
    AUTHORITY("authority"),
    CHANGE("change"),
    DECRYPTION("decryption"),
    EMBEDDED_FILE("embedded-file"),
    ENCRYPTION("encryption"),
    IMAGE("image"),
    @Deprecated INFO("info"),
    LAYOUT("layout"),
    @Deprecated LINK("link"),
    @Deprecated OBJECT_DATA("object-data"),
    OUTLINE("outline"),
    PAGE("page"),
    PDF("pdf"),
    PRELOAD_IMAGE("preload"),
    REDACTION("redaction"),
    @Deprecated RENDER_CACHE("render-cache"),
    RENDERING("rendering"),
    @Deprecated SIMPLE_FORM("simple-form"),
    DYNAMIC_FORM("dynamic-form"),
    TEXT("text"),
    THUMBNAIL("thumbnail"),
    @Deprecated WATERMARK("watermark"),
    @Deprecated XFA("xfa"),
    AVAILABLE_FONT_LIST("available-font-list"),
    PAGE_DESCRIPTION("page-description"),
    @Deprecated CONTENTS_DESCRIPTION("contents-description"),
    SIGN("sign"),
    @Deprecated CONTENTS("contents"),
    DOCUMENT("document");

    /**
     * Higher numbers rank higher; constants left out, such as PAGE or SIGN, have no rank.
     */
    static Map<PdfioTarget, Integer> orderMap = new HashMap<PdfioTarget, Integer>() {
		private static final long serialVersionUID = 1L;

		{
        put(DOCUMENT                    , 200);
        put(LAYOUT                      , 160);
        put(RENDERING                   , 150);
        put(INFO                        , 140);
        put(ANNOTATION                  , 130);
        put(LINK                        , 120);
        put(TEXT                        , 110);
        put(OUTLINE                     , 100);
        put(ACROFORM                    ,  90);
        put(THUMBNAIL                   ,  80);
        put(REDACTION                   ,  70);
        put(EMBEDDED_FILE               ,  60);
        put(WATERMARK                   ,  50);
        put(PDF                         ,  40);
        put(CHANGE                      ,  30);
        put(IMAGE                       ,  20);
    }};

    /**
     * The external key, for example "embedded-file" for EMBEDDED_FILE.
     */
    String target;

    private PdfioTarget(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return target;
    }

    /**
     * Returns 1, 0 or -1 from the two ranks, e.g. DOCUMENT.compare(IMAGE) sees 200 > 20 and
     * returns 1. Both constants must be in orderMap, because a missing rank comes back null and
     * unboxing it throws NullPointerException.
     */
    public int compare(PdfioTarget target) {
        Integer order = orderMap.get(this);
        Integer targetOrder = orderMap.get(target);

        if (order > targetOrder) {
            return 1;

        } else if (order == targetOrder) {
            return 0;
        }

        return -1;
    }

    /**
     * Case-sensitive, and either form matches, so PRELOAD_IMAGE accepts both "preload" and
     * "PRELOAD_IMAGE".
     */
    public boolean matches(String target) {
        return this.target.equals(target) || this.name().equals(target);
    }
}
