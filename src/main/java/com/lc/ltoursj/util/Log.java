/*
 * Gates every log call behind a static switch that starts off, so nothing reaches android.util.Log
 * until setDebugOn(true) is called. Each level has a three-argument form, which writes method, the
 * arrow marker and then msg, and a two-argument form, which writes msg followed by the marker.
 */
package com.lc.ltoursj.util;

public class Log {

	private static boolean debugOn;

	public static void setDebugOn(boolean debugOn) {
		Log.debugOn = debugOn;
	}

	public static String getTag(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	/**
	 * msg is turned into text by string concatenation, so null prints as null and any other object
	 * uses its toString.
	 */
	public static void i(String tag, String method, Object msg) {
		if (debugOn)
			android.util.Log.i(tag, method + "--->" + msg);
	}

	public static void i(String tag, Object msg) {
		if (debugOn)
			android.util.Log.i(tag, msg + "--->");
	}

	/**
	 * Errors are gated too, so they are silent while the switch is off.
	 */
	public static void e(String tag, String method, Object msg) {
		if (debugOn)
			android.util.Log.e(tag, method + "--->" + msg);
	}

	public static void e(String tag, Object msg) {
		if (debugOn)
			android.util.Log.e(tag, msg + "--->");
	}

	public static void d(String tag, String method, Object msg) {
		if (debugOn)
			android.util.Log.d(tag, method + "--->" + msg);
	}

	public static void d(String tag, Object msg) {
		if (debugOn)
			android.util.Log.d(tag, msg + "--->");
	}

	public static void v(String tag, String method, Object msg) {
		if (debugOn)
			android.util.Log.v(tag, method + "--->" + msg);
	}

	public static void v(String tag, Object msg) {
		if (debugOn)
			android.util.Log.v(tag, msg + "--->");
	}

	public static void w(String tag, String method, Object msg) {
		if (debugOn)
			android.util.Log.w(tag, method + "--->" + msg);
	}

	public static void w(String tag, Object msg) {
		if (debugOn)
			android.util.Log.w(tag, msg + "--->");
	}
}
