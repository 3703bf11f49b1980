/*
 * Static utility that posts each event to the default EventBus, so only subscribers registered for
 * SessionStatsEvent receive it.
 */
package unnamed;

import com.polestar.core.common.SessionStatsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a session's statistics to whoever follows them on the event bus.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    public static void execute(SessionStatsEvent event) {
        EventBus.getDefault().post(event);
    }
}
