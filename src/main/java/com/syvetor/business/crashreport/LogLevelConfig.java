/*
 * Holds the minimum priority that Logger lets through, along with fixed debug and release flags.
 * The threshold starts at 100, which is above every Android log priority. It is lowered only when
 * the configured string matches one of the known level names.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

class LogLevelConfig {
	// ログレベルのデフォルト値
	private final int defaultLevel = 100;

	// ログレベル
	private int level = 100;

	private final boolean fileLogging;

	private final boolean remoteLogging;

	/**
	 *
	 * ログ出力の有無判定<br/>
	 *
	 * @param level
	 *            ログレベル
	 * @return ログ出力の有無
	 */
	final boolean isLoggable(int level) {
		// Passes when the priority is at or above the threshold. For example, with WARN (5) set,
		// ERROR (6) passes and INFO (4) does not; at 100 nothing passes.
		return (level >= this.level);
	}

	LogLevelConfig() {
		fileLogging = isDebugMode();
		remoteLogging = isReleaseMode();
		loadLevelFromConfig();
	}

	/**
	 *
	 * 設定文字列からログレベルを決定<br/>
	 *
	 */
	private synchronized void loadLevelFromConfig() {
		String stringLevel = StringDecoder.decode(new byte[]{}, new byte[]{});
		// A null or unrecognised string leaves the threshold unchanged.
		if (stringLevel == null) {
			return;
		}
		if (stringLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			this.level = Logger.ASSERT;
		} else if (stringLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			this.level = Logger.ERROR;
		} else if (stringLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			this.level = Logger.WARN;
		} else if (stringLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			this.level = Logger.INFO;
		} else if (stringLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			this.level = Logger.DEBUG;
		} else if (stringLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			this.level = Logger.VERBOSE;
		}
	}

	final boolean isDebugMode() {
		return false;
	}

	final boolean isReleaseMode() {
		return !isDebugMode();
	}

}
