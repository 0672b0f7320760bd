/*
 * Mutable, chainable holder for the settings of one pdfio command run: each setter stores one
 * value and returns this, so calls can be chained. PdfioClConverter reads the getters to build the
 * argument list, and PdfioClExecutorListenerBackup reads the input and input resource to copy
 * them. Overloads that take a PdfioTask, PdfioTarget, PdfioOperation or PdfioOutputType store that
 * value's toString text, so those fields always hold plain strings that are later compared as
 * text. The option map and the extras list are created on first use and keep insertion order;
 * their setters replace the whole collection.
 */
package com.seldavex.process.module;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PdfioCl {
    /**
     * Path of the program to run; PdfioClConverter passes it to EpCommandLine as the first element
     * of the command.
     */
    private final File executable;

    private boolean version;

    private File rout;

    private File input;

    private File output;

    private String task;

    private String target;

    private String operation;

    private File inputResource;

    private String outputType;

    private String inputResourceType;

    private Long oid;

    private PdfioRange range;

    private String keyword;

    private String password;

    /**
     * Read by PdfioClConverter only when the target text equals PdfioTarget.RENDERING.toString();
     * ignored for any other target.
     */
    private String resolution;

    /**
     * This field and thumbnailMaxHeight are read by PdfioClConverter only when the target equals
     * PdfioTarget.THUMBNAIL.toString().
     */
    private String thumbnailMaxWidth;

    private String thumbnailMaxHeight;

    /**
     * Created on the first option() call unless setOption supplied a map; a LinkedHashMap keeps
     * keys in the order they were first added.
     */
    private Map<String, Object> option;

    private String docFormat;

    /**
     * Emitted by PdfioClConverter only when the resolved doc format is exactly "dap" and this
     * value is non-empty.
     */
    private String fallbackPdf;

    private boolean suppressJsonSlashEscaping;

    private File fontDir;

    private String fallbackFont;

    private String additionalFontInfo;

    private File logDir;

    private Integer timeout;

    private boolean demo;

    /**
     * 명령줄 끝에 그대로 덧붙는 임의의 추가 인자들.
     */
    private List<String> extras;

    public PdfioCl(final File executable) {
        this.executable = executable;
        // Defaults to true, so PdfioClConverter passes this switch unless
        // setSuppressJsonSlashEscaping(false) is called.
        suppressJsonSlashEscaping = true;
    }

    /**
     * Creates the list under a lock on this on first use, then appends the arguments in the order
     * given. If setExtras supplied a list, the arguments go into that same list, so it must accept
     * additions.
     */
    public PdfioCl extras(final String... extraArguments) {
        if (null == extras) {
            synchronized (this) {
                if (null == extras) {
                    extras = new LinkedList<>();
                }
            }
        }
        Collections.addAll(this.extras, extraArguments);
        return this;
    }

    /**
     * A null or empty key or a null value is silently ignored. Putting an existing key replaces
     * its value but keeps its original position, because a LinkedHashMap orders keys by first
     * insertion. If setOption supplied a map, entries are put into that caller's map, so an
     * unmodifiable map would throw.
     */
    public PdfioCl option(final String key, final Object value) {
        if (null != key && !key.isEmpty() && null != value) {
            if (null == option) {
                synchronized (this) {
                    if (null == option) {
                        option = new LinkedHashMap<>();
                    }
                }
            }
            option.put(key, value);
        }
        return this;
    }

    public boolean isVersion() {
        return version;
    }

    public PdfioCl setVersion(final boolean version) {
        this.version = version;
        return this;
    }

    public File getRout() {
        return rout;
    }

    public PdfioCl setRout(final File rout) {
        this.rout = rout;
        return this;
    }

    public File getInput() {
        return input;
    }

    public PdfioCl setInput(final File input) {
        this.input = input;
        return this;
    }

    public File getOutput() {
        return output;
    }

    public PdfioCl setOutput(final File output) {
        this.output = output;
        return this;
    }

    public String getTask() {
        return task;
    }

    public PdfioCl setTask(final PdfioTask task) {
        // Stores task.toString(), so a null task throws NullPointerException here instead of
        // clearing the field.
        return setTask(task.toString());
    }

    public PdfioCl setTask(final String task) {
        this.task = task;
        return this;
    }

    public String getTarget() {
        return target;
    }

    public PdfioCl setTarget(final PdfioTarget target) {
        // Stores target.toString(); PdfioClConverter later compares this text with
        // PdfioTarget.RENDERING.toString() and PdfioTarget.THUMBNAIL.toString().
        return setTarget(target.toString());
    }

    public PdfioCl setTarget(final String target) {
        this.target = target;
        return this;
    }

    public String getOperation() {
        return operation;
    }

    public PdfioCl setOperation(final PdfioOperation operation) {
        return setOperation(operation.toString());
    }

    public PdfioCl setOperation(final String operation) {
        this.operation = operation;
        return this;
    }

    public File getInputResource() {
        return inputResource;
    }

    public PdfioCl setInputResource(final File inputResource) {
        this.inputResource = inputResource;
        return this;
    }

    public String getOutputType() {
        return outputType;
    }

    public PdfioCl setOutputType(final PdfioOutputType outputType) {
        return setOutputType(outputType.toString());
    }

    public PdfioCl setOutputType(final String outputType) {
        this.outputType = outputType;
        return this;
    }

    public String getInputResourceType() {
        return inputResourceType;
    }

    public PdfioCl setInputResourceType(final String inputResourceType) {
        this.inputResourceType = inputResourceType;
        return this;
    }

    public Long getOid() {
        return oid;
    }

    public PdfioCl setOid(final Long oid) {
        this.oid = oid;
        return this;
    }

    public PdfioCl setOid(final String oid) {
        // Long.valueOf parses a decimal string: "42" becomes 42L, while null or non-numeric text
        // throws NumberFormatException.
        return setOid(Long.valueOf(oid));
    }

    public PdfioRange getRange() {
        return range;
    }

    public PdfioCl setRange(final PdfioRange range) {
        this.range = range;
        return this;
    }

    public PdfioCl setRange(final String range) {
        return setRange(PdfioRange.create(range));
    }

    public String getKeyword() {
        return keyword;
    }

    public PdfioCl setKeyword(final String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public PdfioCl setPassword(final String password) {
        this.password = password;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    public PdfioCl setResolution(final String resolution) {
        this.resolution = resolution;
        return this;
    }

    public String getThumbnailMaxWidth() {
        return thumbnailMaxWidth;
    }

    public PdfioCl setThumbnailMaxWidth(final String thumbnailMaxWidth) {
        this.thumbnailMaxWidth = thumbnailMaxWidth;
        return this;
    }

    public String getThumbnailMaxHeight() {
        return thumbnailMaxHeight;
    }

    public PdfioCl setThumbnailMaxHeight(final String thumbnailMaxHeight) {
        this.thumbnailMaxHeight = thumbnailMaxHeight;
        return this;
    }

    public Map<String, Object> getOption() {
        return option;
    }

    public PdfioCl setOption(final Map<String, Object> option) {
        // Replaces the map wholesale and stores the caller's reference, so later option() calls
        // add entries to that same map.
        this.option = option;
        return this;
    }

    public String getDocFormat() {
        return docFormat;
    }

    public PdfioCl setDocFormat(final String docFormat) {
        this.docFormat = docFormat;
        return this;
    }

    public String getFallbackPdf() {
        return fallbackPdf;
    }

    public PdfioCl setFallbackPdf(final String fallbackPdf) {
        this.fallbackPdf = fallbackPdf;
        return this;
    }

    public boolean isSuppressJsonSlashEscaping() {
        return suppressJsonSlashEscaping;
    }

    public PdfioCl setSuppressJsonSlashEscaping(final boolean suppressJsonSlashEscaping) {
        this.suppressJsonSlashEscaping = suppressJsonSlashEscaping;
        return this;
    }

    public File getFontDir() {
        return fontDir;
    }

    public PdfioCl setFontDir(final File fontDir) {
        this.fontDir = fontDir;
        return this;
    }

    public String getFallbackFont() {
        return fallbackFont;
    }

    public PdfioCl setFallbackFont(final String fallbackFont) {
        this.fallbackFont = fallbackFont;
        return this;
    }

    public String getAdditionalFontInfo() {
        return additionalFontInfo;
    }

    public PdfioCl setAdditionalFontInfo(final String additionalFontInfo) {
        this.additionalFontInfo = additionalFontInfo;
        return this;
    }

    public File getLogDir() {
        return logDir;
    }

    public PdfioCl setLogDir(final File logDir) {
        this.logDir = logDir;
        return this;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public PdfioCl setTimeout(final Integer timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean isDemo() {
        return demo;
    }

    public PdfioCl setDemo(final boolean demo) {
        this.demo = demo;
        return this;
    }

    public List<String> getExtras() {
        return extras;
    }

    public PdfioCl setExtras(final List<String> extras) {
        // Stores the caller's list itself; later extras(...) calls append to it, and
        // PdfioClConverter emits its entries in list order.
        this.extras = extras;
        return this;
    }

    public File getExecutable() {
        return executable;
    }
}
