/*
 * Lists output types, each with a keyword that toString returns. The of method maps a keyword back
 * to its constant through a map filled by the constructors, and falls back to the constant name.
 */
package com.seldavex.process.module;

import java.util.HashMap;
import java.util.Map;

public enum PdfioOutputType {
    /**
     * The keyword is empty, so of("") returns JSON.
     */
    JSON(""),
    LIST_JSON("list"),
    IMAGE("image"),
    EMBEDDED_FILE("embedded_file"),
    TEXT("text"),
    RENDERING("rendering"),
    PLAIN_TEXT("plaintext");

    String type;

    private static Map<String, PdfioOutputType> typeMap;

    PdfioOutputType(final String type) {
        this.type = type;
        // Enum constructors cannot read non-constant static fields, so a static helper creates the
        // map lazily while the constants are built.
        put(type, this);
    }

    @Override
    public String toString() {
        return this.type;
    }

    private static final void put(final String key, final PdfioOutputType type) {
        synchronized (PdfioOutputType.class) {
            if (null == typeMap) {
                typeMap = new HashMap<>();
            }
        }
        typeMap.put(key, type);
    }

    public static final PdfioOutputType of(final String type) {
        final PdfioOutputType cacheType = typeMap.get(type);
        if (null != cacheType) {
            return cacheType;
        }

        // Falls back to matching the constant name, so of("IMAGE") returns IMAGE; an unknown
        // string throws IllegalArgumentException.
        return PdfioOutputType.valueOf(type);
    }
}
