/*
 * Lists operation kinds. toString returns each constant's lowercase keyword instead of its name,
 * so FLATTEN prints as flatten.
 */
package com.seldavex.process.module;

public enum PdfioOperation {
    CREATE("create"),
    DELETE("delete"),
    UPDATE("update"),
    APPEND("append"),
    FLATTEN("flatten"),
    OPTIMIZE("optimize"),
    REPLACE("replace"),
    DYNAMIC("dynamic"),
    RESIZE("resize"),
    PREOCCUPY("preoccupy"),
    INJECT("inject");

    private String operation;

    PdfioOperation(final String operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return this.operation;
    }
}
