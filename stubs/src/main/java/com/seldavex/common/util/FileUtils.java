// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {

    public static void copyFileToDir(final File file, final File dir) throws IOException {
        Files.copy(file.toPath(), new File(dir, file.getName()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    private FileUtils() {
    }
}
