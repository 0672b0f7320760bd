/*
 * Checks the argument list that PdfioClConverter builds from a PdfioCl. The list starts with the
 * program path, followed by a flag, and usually a value, for each set field, in the converter's
 * own order. Unset fields add nothing. The JSON slash escaping flag is present unless it is turned
 * off. Some flags are kept or dropped depending on the target or on the input file's extension.
 */
package com.seldavex.process.module;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PdfioClConverterTest {

    private final PdfioClConverter converter = new PdfioClConverter();

    @Test
    void convertsInConverterOrder() {
        // Every setter is used so that the expected list shows the full flag order. Under the
        // RENDERING target the thumbnail width is dropped, and the default slash escaping flag
        // appears just before --demo.
        final PdfioCl pdfioCl = new PdfioCl(new File("pdfio"))
                .setTask(PdfioTask.EXTRACT)
                .setTarget(PdfioTarget.RENDERING)
                .setInput(new File("in.pdf"))
                .setOutput(new File("out"))
                .setInputResource(new File("res.json"))
                .setInputResourceType("json")
                .setRange("1-3")
                .setOid(7L)
                .setOperation(PdfioOperation.CREATE)
                .setOutputType(PdfioOutputType.TEXT)
                .setKeyword("key")
                .setPassword("secret")
                .option("a", 1)
                .option("b", "x")
                .setResolution("150")
                .setThumbnailMaxWidth("10")
                .setTimeout(30)
                .setLogDir(new File("logs"))
                .setFontDir(new File("fonts"))
                .setFallbackFont("Sans")
                .setAdditionalFontInfo("info")
                .setDemo(true)
                .extras("--x", "y");

        // Enum values appear in lower case, and the two options join into one --option value,
        // a=1,b=x, in the order they were added. --demo takes no value, and the extras come last
        // exactly as given.
        assertEquals(Arrays.asList("pdfio", "--task", "extract", "--target", "rendering",
                "-i", "in.pdf", "-o", "out", "--input-resource", "res.json",
                "--input-resource-type", "json", "--range", "1-3", "--oid", "7",
                "--operation", "create", "--output-type", "text", "--keyword", "key",
                "--password", "secret", "--option", "a=1,b=x", "--resolution", "150",
                "--timeout", "30", "--log-dir", "logs", "--font-dir", "fonts",
                "--fallback-font", "Sans", "--additional-font-info", "info",
                "--suppress-json-slash-escaping", "--demo", "--x", "y"),
                converter.convert(pdfioCl));
    }

    @Test
    void unsetValuesLeaveNoArgument() {
        // A PdfioCl with only a program path still gets the slash escaping flag, because that
        // setting is on by default.
        assertEquals(Arrays.asList("pdfio", "--suppress-json-slash-escaping"),
                converter.convert(new PdfioCl(new File("pdfio"))));
        assertEquals(Arrays.asList("pdfio"), converter.convert(
                new PdfioCl(new File("pdfio")).setSuppressJsonSlashEscaping(false)));
    }

    @Test
    void thumbnailSizeOnlyForThumbnailTarget() {
        // With the THUMBNAIL target both thumbnail sizes are passed and the resolution is left
        // out, the reverse of the RENDERING case above.
        final PdfioCl pdfioCl = new PdfioCl(new File("pdfio"))
                .setTarget(PdfioTarget.THUMBNAIL)
                .setResolution("150")
                .setThumbnailMaxWidth("10")
                .setThumbnailMaxHeight("20")
                .setSuppressJsonSlashEscaping(false);

        assertEquals(Arrays.asList("pdfio", "--target", "thumbnail",
                "--thumbnail-max-width", "10", "--thumbnail-max-height", "20"),
                converter.convert(pdfioCl));
    }

    @Test
    void docFormatForDapInput() {
        // An input name ending in .DAP, with case ignored, adds --doc-format dap, and
        // --fallback-pdf is passed as well.
        final PdfioCl dap = new PdfioCl(new File("pdfio"))
                .setInput(new File("doc.DAP"))
                .setFallbackPdf("fallback.pdf")
                .setSuppressJsonSlashEscaping(false);
        assertEquals(Arrays.asList("pdfio", "-i", "doc.DAP", "--doc-format", "dap",
                "--fallback-pdf", "fallback.pdf"), converter.convert(dap));

        // An explicit doc format replaces the derived dap value, and the fallback PDF is then no
        // longer passed.
        dap.setDocFormat("pdf");
        assertEquals(Arrays.asList("pdfio", "-i", "doc.DAP", "--doc-format", "pdf"),
                converter.convert(dap));
    }
}
