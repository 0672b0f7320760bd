package com.seldavex.process.module;

/**
 * Enum type class for pdfio task. It indicates what to do on a PdfioCl
 * command.
 */
public enum PdfioTask {
    EXTRACT("extract"),
    APPLY("apply"),
    @Deprecated APPLYTO("apply"),
    TRANSFORM("transform"),
    VALIDATION("validation"),
    @Deprecated
    READ("read"),
    CONVERT("convert"),
    @Deprecated REPAIR("repair"),
    MERGE("merge"),
    GENERATE("generate");

    String task;

    private PdfioTask(String task) {
        this.task = task;
    }

    @Override
    public String toString() {
        return task;
    }

    public boolean matches(String task) {
        return this.task.equals(task) || this.name().equals(task);
    }
}
