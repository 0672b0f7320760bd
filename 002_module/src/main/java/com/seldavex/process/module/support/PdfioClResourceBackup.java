/*
 * Keeps a copy of a finished command's files after it runs. It writes them into a per-run folder
 * under the directory that the LocationProvideable supplies, storing the command text and the
 * command's input files.
 */
package com.seldavex.process.module.support;

import com.seldavex.common.util.FileUtils;
import com.seldavex.common.util.IOUtils;
import com.seldavex.process.module.CommandLineStatus;
import com.seldavex.process.module.SeldavexProcessModule;
import com.seldavex.process.module.LocationProvideable;
import com.seldavex.process.module.PdfioCl;
import com.seldavex.process.module.PdfioClExecutorBackupListenable;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfioClResourceBackup implements PdfioClExecutorBackupListenable {
  
  /**
   * Messages are logged under the SeldavexProcessModule category, not this class.
   */
  protected final transient Logger log = LoggerFactory.getLogger(SeldavexProcessModule.class);

  private final LocationProvideable root;

  public PdfioClResourceBackup(LocationProvideable root) {
    this.root = root;
  }

  @Override
  public void listen(PdfioCl pdfioCl, CommandLineStatus status) {
    // The location is fetched on every call, so each backup uses whatever directory the provider
    // returns at that moment.
    File root = this.root.provide();
    
    root.mkdirs();
    
    if (root.isDirectory() && root.canWrite()) {
      // The folder name joins the start time as 16-digit uppercase hex, the id and the exit code;
      // startedAt 255 gives "00000000000000FF-<id>-<exitCode>".
      File backupDir = new File(root, String.format("%016X-%s-%s", status.getStartedAt(), status.id(), status.getExitCode()));
      backupDir.mkdirs();

      try {
        IOUtils.writeFile(new File(backupDir, "command-" + status.id()), status.command() + "\n");
        copy(pdfioCl.getInput(), backupDir);
        copy(pdfioCl.getInputResource(), backupDir);
        
        log.info("Backuped resources of command[{}] to [{}]", status.id(), backupDir);
        
      } catch (Exception e) {
        log.debug("Failed to backup resource [{}] to [{}]", status.id(), backupDir, e);
      }
      
    } else {
      log.warn("Unsupported resource backup to directory[{}}", root);
    }
  }
  
  private void copy(File src, File backupDir) throws IOException {
    // A null input, or a path that is not a regular file, such as a directory, is skipped
    // silently.
    if (src == null || !src.isFile()) {
      return;
    }
    
    FileUtils.copyFileToDir(src, backupDir);
  }
}
