// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class IOUtils {

    public static void writeFile(final File file, final String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private IOUtils() {
    }
}
