/*
 * Exception carrying a process exit code together with a product code for the shared exception
 * base. Wrapping a throwable uses error code 999999 and records exit code -1. The other
 * constructors pass the exit code on as the error code as well.
 */
package com.seldavex.process.core;

import com.seldavex.common.code.SeldavexException;
import com.seldavex.common.code.SeldavexProducts;
import com.seldavex.common.code.ProductCode;

public class ProcessException extends SeldavexException {
	
	private final int exitCode;
	
	private static final long serialVersionUID = 1L;

	public ProcessException(Throwable e) {
		super(SeldavexProducts.MODULE, 999999, e);
		this.exitCode = -1;
	}

	public ProcessException(Integer exitCode) {
		// Unboxes the argument, so a null Integer throws NullPointerException here.
		this(SeldavexProducts.MODULE, exitCode);
	}

	public ProcessException(ProductCode productCode, int exitCode) {
		super(productCode, exitCode);
		this.exitCode = exitCode;
	}
	
	public ProcessException(ProductCode productCode, int exitCode, Throwable t) {
		super(productCode, exitCode, t);
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
	
}
