/*
 * Supplies two ways to end a Process: an ordinary terminate and a forcible kill found by
 * reflection. Both first close the process's three standard streams through a shared helper. The
 * kill falls back to the ordinary terminate when the reflective call fails.
 */
package com.seldavex.process.core;

import java.io.IOException;
import java.lang.reflect.Method;

import org.slf4j.LoggerFactory;

class ProcessDestroyers {

	static final ProcessDestroyable TERM = new ProcessDestroyable() {
		@Override
		public void destroy(Process p) {
			closeStreams(p);
			p.destroy();
		}
	};

	static class Kill implements ProcessDestroyable {

		private Method destroyMethod;

		Kill() {
			try {
				// Looked up once per instance; where the method is missing, construction fails, so
				// a Kill is never built without it.
				destroyMethod = Process.class.getMethod("destroyForcibly");
			} catch (Exception e) {
				throw new UnsupportedOperationException(e);
			}
		}

		@Override
		public void destroy(Process p) {
			closeStreams(p);
			try {
				destroyMethod.invoke(p);
			} catch (Exception e) {
				LoggerFactory.getLogger(SeldavexProcessCore.class).debug("Failed to destroyProcess", e);
				// This fallback closes the streams a second time before the ordinary destroy.
				ProcessDestroyers.TERM.destroy(p);
			}
		}

	}

	static void closeStreams(Process p) {
		// A null process is ignored.
		if (null == p)
			return;

		// Each stream is closed in its own try block, so a failure on one still lets the others
		// close.
		try {
			p.getOutputStream().close();
		} catch (IOException e) {
			LoggerFactory.getLogger(SeldavexProcessCore.class).debug("Failed to close process[{}]-outputstream.", p, e);
		}
		try {
			p.getInputStream().close();
		} catch (IOException e) {
			LoggerFactory.getLogger(SeldavexProcessCore.class).debug("Failed to close process[{}]-inputstream.", p, e);
		}
		try {
			p.getErrorStream().close();
		} catch (IOException e) {
			LoggerFactory.getLogger(SeldavexProcessCore.class).debug("Failed to close process[{}]-errorstream.", p, e);
		}

	}

	private ProcessDestroyers() {
	}
}
