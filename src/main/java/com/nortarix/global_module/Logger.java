/*
 * Writes debug-level lines to the Android log.
 */
package com.nortarix.global_module;

import android.util.Log;

/**
 * Logging for the game and its libraries. Most callers pass a finished message, so the format is
 * applied only when arguments are given.
 */
public class Logger
{
	public static void logmsg(String tag, String format, Object... args)
	{
		// With no args, a message that holds % is logged as it is and is not parsed as a format.
		Log.d(tag, args.length == 0 ? format : String.format(format, args));
	}
}
