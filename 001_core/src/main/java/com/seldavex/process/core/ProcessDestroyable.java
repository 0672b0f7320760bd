/*
 * Strategy for ending a given running Process, letting callers choose how forceful.
 */
package com.seldavex.process.core;

public interface ProcessDestroyable {

	void destroy(Process p);

}
