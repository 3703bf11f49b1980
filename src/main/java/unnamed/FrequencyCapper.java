/*
 * Decides whether to suppress an ad request for one ad type, decoded at runtime, once a success
 * has been recorded for the same ad id that day. configure sets the suppression percent and the
 * allowed position list. recordResult adds an id to a daily set when the result code is 20001 and
 * the token matches, and removes the id on any other result. shouldShow returns 5 for a capped id
 * with a chance of percent in 100, and returns 0 otherwise. shouldShow and recordResult both call
 * resetDailyIfNeeded first, which empties the set when the day of month changes.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class FrequencyCapper implements FrequencyPolicy {

    /**
     * True only when configure received a non-empty list; while false, shouldShow returns 0 and
     * recordResult does nothing, so configure must run before capping has any effect.
     */
    private boolean listEnabled;
    /**
     * Compared against Random.nextInt(100), which yields 0..99: 30 suppresses about 30 of every
     * 100 capped requests, 0 suppresses none, and 100 or more suppresses all.
     */
    private int percent;
    /**
     * Holds the caller's list by reference, so later changes the caller makes to that list are
     * seen by shouldShow.
     */
    private List<String> allowedIds;
    /**
     * Ad ids with a matching success today; because this is a set, recording the same id twice
     * keeps one entry.
     */
    private Set<String> cappedIds = new HashSet<>();
    /**
     * Day of month seen by the last reset check; -1 means no check has run yet.
     */
    private int currentDay = -1;

    private final String expectedToken = StringDecoder.decode(
            new byte[]{}, new byte[]{});
    private final int successCode = 20001;

    /**
     * Stores percent as given, with no clamping, then logs a summary of the percent, the list text
     * and the enabled flag.
     */
    public void configure(int percentValue, List<String> allowedList) {
        long startTime = System.currentTimeMillis();
        percent = percentValue;
        allowedIds = allowedList;
        // A null or empty list switches capping off for every position; it does not allow all
        // positions.
        listEnabled = allowedList != null && allowedList.size() > 0;
        // A null list is logged as a decoded placeholder, which avoids calling toString on null.
        String allowedStr = allowedList != null ? allowedList.toString() : StringDecoder.decode(new byte[]{}, new byte[]{});
        EventDispatcher.getInstance().logEvent(
                StringDecoder.decode(new byte[]{}, new byte[]{}), new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(percentValue)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(allowedStr)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(listEnabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .toString()
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int shouldShow(String adId, String adType, String position, boolean isInValid, boolean isFromCache) {
        long startTime = System.currentTimeMillis();
        if (!listEnabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        // Only the single decoded ad type is capped; the call goes on the decoded value, so a null
        // adType gives false rather than an exception.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        // Invalid or cached requests are never suppressed.
        if (isInValid || isFromCache) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        // position must be non-empty and in the allowed list; for example, allowed ["p1"] with
        // position "p2" returns 0.
        if (TextUtils.isEmpty(position) || allowedIds == null || !allowedIds.contains(position)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }

        // Runs before the lookup, so ids capped on an earlier day are cleared before they can
        // suppress anything.
        resetDailyIfNeeded();

        String normalizedId = normalizeId(adId);
        if (cappedIds.contains(normalizedId)) {
            // With percent 30, draws 0..29 return 5 and draws 30..99 log and fall through to 0; a
            // new Random is created on each call.
            if (new Random().nextInt(100) < percent) {
                EventDispatcher.getInstance().logEvent(
                        StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
                );
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return 5;
            }
            // Logged when a capped id is let through by the draw.
            EventDispatcher.getInstance().logEvent(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId
            );
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public void onAdEvent(String adId, String adType, String position) {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void recordResult(String source, String adId, String adType, int resultCode, String token) {
        long startTime = System.currentTimeMillis();
        if (!listEnabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        resetDailyIfNeeded();

        // Both the code and the token must match; code 20001 with a different token takes the else
        // branch and uncaps the id.
        if (resultCode == successCode && expectedToken.equals(token)) {
            String normalizedId = normalizeId(adId);
            // add returns false when the id is already present, so a repeated success logs
            // nothing.
            if (cappedIds.add(normalizedId)) {
                EventDispatcher.getInstance().logEvent(
                        StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + "   " + source
                );
            }
        } else {
            String normalizedId = normalizeId(adId);
            // Any non-matching result clears an earlier cap; the log line appears only when an
            // entry was actually removed.
            if (cappedIds.remove(normalizedId)) {
                EventDispatcher.getInstance().logEvent(
                        StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + "   " + source + resultCode + "  " + token
                );
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Compares only the day of month: going from day 31 to day 1 clears the set, but two calls
     * exactly one month apart on the same day number, with none in between, do not.
     */
    private void resetDailyIfNeeded() {
        long startTime = System.currentTimeMillis();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The first call only records today and leaves the set as it is.
        if (currentDay == -1) {
            currentDay = today;
        } else if (currentDay != today) {
            cappedIds.clear();
            currentDay = today;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * shouldShow and recordResult both build their keys here, so changing this mapping changes
     * which requests match a recorded success.
     */
    private String normalizeId(String adId) {
        long startTime = System.currentTimeMillis();
        // The full id is used unchanged as the storage key.

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041001999L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adId;
    }
}
