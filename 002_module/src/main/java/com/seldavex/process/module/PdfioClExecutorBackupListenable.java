package com.seldavex.process.module;

/**
 * 복구에 필요한 정보를 Dump 할 수 있는 리스너
 */
public interface PdfioClExecutorBackupListenable extends PdfioClExecutorListenable {

}
