/*
 * Renders a throwable's full stack trace into a string, giving an empty string for null.
 */
package com.midenix.meila.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {
	public static String getStackTrace(Throwable tr) {
		final StringWriter result = new StringWriter();
		if (tr != null) {
			final PrintWriter printWriter = new PrintWriter(result, true);
			tr.printStackTrace(printWriter);
		}
		return result.toString();
	}
}
