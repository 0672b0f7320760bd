/*
 * Marks a module provider whose provided value is a File location.
 */
package com.seldavex.process.module;

import java.io.File;

public interface LocationProvideable extends ProcessModuleProvideable<File> {

}
