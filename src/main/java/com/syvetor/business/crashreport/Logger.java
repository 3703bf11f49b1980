package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

public final class Logger {
	/**
	 * Priority constant for the println method; use Log.v. This level is
	 * mapped to {@code Log.VERBOSE}.
	 */
	public static final int VERBOSE = android.util.Log.VERBOSE; // 2

	/**
	 * Priority constant for the println method; use Log.d. This level is
	 * mapped to {@code Log.DEBUG}.
	 */
	public static final int DEBUG = android.util.Log.DEBUG; // 3

	/**
	 * Priority constant for the println method; use Log.i. This level is
	 * mapped to {@code Log.INFO}.
	 */
	public static final int INFO = android.util.Log.INFO; // 4

	/**
	 * Priority constant for the println method; use Log.w. This level is
	 * mapped to {@code Log.WARN}.
	 */
	public static final int WARN = android.util.Log.WARN; // 5

	/**
	 * Priority constant for the println method; use Log.e. This level is
	 * mapped to {@code Log.ERROR}.
	 */
	public static final int ERROR = android.util.Log.ERROR; // 6

	/**
	 * Priority constant for the println method. This level is mapped to
	 * {@code Log.ASSERT}.
	 */
	public static final int ASSERT = android.util.Log.ASSERT; // 7

	public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});


	/**
	 * ログレベルとモードの判定に使用
	 */
	private static LogLevelConfig levelConfig = new LogLevelConfig();

	/**
	 * Checks to see whether or not a log for the specified tag is to be
	 * logged at the specified level.
	 *
	 * @param tag
	 *            The tag to check.
	 * @param level
	 *            The level to check.
	 * @return Whether or not that this is allowed to be logged.
	 */
	public static final boolean isLoggable(String tag, int level) {
		return android.util.Log.isLoggable(tag, level);
	}

	/**
	 *
	 * デバッグモードかの真偽値を取得<br/>
	 *
	 * @return デバッグモードの真偽値
	 */
	public static final boolean isDebugMode() {
		return levelConfig.isDebugMode();
	}

	/**
	 *
	 * リリースモードかの真偽値を取得<br/>
	 *
	 * @return リリースモードの真偽値
	 */
	public static final boolean isReleaseMode() {
		return levelConfig.isReleaseMode();
	}

	/**
	 * Low-level logging call.
	 *
	 * @param priority
	 *            The priority/type of this log message
	 * @param tag
	 *            The tag associated with this message.
	 * @param msg
	 *            A description of the event happening.
	 *
	 * @return The number of bytes written, or -1 if not loggable.
	 */
	public static final int println(int priority, String tag, String msg) {
		if (levelConfig.isLoggable(priority)) {
			return android.util.Log.println(priority, buildTag(tag, null), msg);
		}
		return -1;
	}

	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 *
	 * @param tr
	 *            An exception to log
	 */
	public static final String stackTraceOf(Throwable tr) {
		return android.util.Log.getStackTraceString(tr);
	}

	/**
	 * Send a {@link #VERBOSE} log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static final void verbose(String tag, String msg) {
		if (levelConfig.isLoggable(VERBOSE)) {
			android.util.Log.v(buildTag(tag, null), msg);
		}
	}

	public static final void verbose(String tag, String msg, Object context) {
		if (levelConfig.isLoggable(VERBOSE)) {
			android.util.Log.v(buildTag(tag, context), msg);
		}
	}

	/**
	 * Send a verbose log message and log the exception.
	 * @param tag Used to identify the source of a log message.  It usually identifies
	 *        the class or activity where the log call occurs.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	public static final void verbose(String tag, String msg, Throwable tr) {
		if (levelConfig.isLoggable(VERBOSE)) {
			android.util.Log.v(buildTag(tag, null), msg, tr);
		}
	}

	/**
	 * Send a {@link #DEBUG} log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static final void debug(String tag, String msg) {
		if (levelConfig.isLoggable(DEBUG)) {
			android.util.Log.d(buildTag(tag, null), msg);
		}
	}

	public static final void debug(String tag, String msg, Throwable tr) {
		if (levelConfig.isLoggable(DEBUG)) {
			android.util.Log.d(buildTag(tag, null), msg, tr);
		}
	}

	public static final void debug(String tag, String msg, Object context) {
		if (levelConfig.isLoggable(DEBUG)) {
			android.util.Log.d(buildTag(tag, context), msg);
		}
	}

	/**
	 * Send an {@link #INFO} log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static final void info(String tag, String msg) {
		if (levelConfig.isLoggable(INFO)) {
			android.util.Log.i(buildTag(tag, null), msg);
		}
	}

	public static final void info(String tag, String msg, Object context) {
		if (levelConfig.isLoggable(INFO)) {
			android.util.Log.i(buildTag(tag, context), msg);
		}
	}

	/**
	 * Send a {@link #INFO} log message and log the exception.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static final void info(String tag, String msg, Throwable tr) {
		if (levelConfig.isLoggable(INFO)) {
			android.util.Log.i(buildTag(tag, null), msg, tr);
		}
	}

	/**
	 * Send a {@link #WARN} log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static final void warn(String tag, String msg) {
		if (levelConfig.isLoggable(WARN)) {
			android.util.Log.w(buildTag(tag, null), msg);
		}
	}

	public static final void warn(String tag, String msg, Object context) {
		if (levelConfig.isLoggable(WARN)) {
			android.util.Log.w(buildTag(tag, context), msg);
		}
	}

	/**
	 * Send a {@link #WARN} log message and log the exception.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static final void warn(String tag, String msg, Throwable tr) {
		if (levelConfig.isLoggable(WARN)) {
			android.util.Log.w(buildTag(tag, null), msg, tr);
		}
	}

	/**
	 * Send an {@link #ERROR} log message.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 */
	public static final void error(String tag, String msg) {
		if (levelConfig.isLoggable(ERROR)) {
			android.util.Log.e(buildTag(tag, null), msg);
		}
	}

	public static final void error(String tag, String msg, Object context) {
		if (levelConfig.isLoggable(ERROR)) {
			android.util.Log.e(buildTag(tag, context), msg);
		}
	}

	/**
	 * Send a {@link #ERROR} log message and log the exception.
	 *
	 * @param tag
	 *            Used to identify the source of a log message. It usually
	 *            identifies the class or activity where the log call occurs.
	 * @param msg
	 *            The message you would like logged.
	 * @param tr
	 *            An exception to log
	 */
	public static final void error(String tag, String msg, Throwable tr) {
		if (levelConfig.isLoggable(ERROR)) {
			android.util.Log.e(buildTag(tag, null), msg, tr);
		}
	}

	/**
	 * タグの生成<br/>
	 *
	 * @param tag
	 *            タグ
	 * @param context
	 *            メソッドのコンテキスト
	 * @return 整形済みのタグ文字列
	 */
	private static final String buildTag(String tag, Object context) {

		String newTag = StringDecoder.decode(new byte[]{}, new byte[]{});
		try {

			if (context != null) {
				newTag += context.getClass().getName();
				newTag += StringDecoder.decode(new byte[]{}, new byte[]{});
				newTag += new Exception().getStackTrace()[2].getMethodName();
				newTag += StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			newTag += tag;

		} catch (Exception e) {
			// 例外時はそこまでに組み立てたタグを返す
		}

		return newTag;
	}

}
