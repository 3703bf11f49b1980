/*
 * Checks how MainActivity answers EventBus events. Launch-status queries are answered through a
 * CompletionHandler, a reward event changes that answer, and a sticky refresh event hides the
 * loading bar and is then removed. EventBus.getDefault() is shared by the whole process, so a
 * @Before step unregisters any MainActivity left registered by earlier tests. A second test checks
 * that the subscriber index cannot list its methods.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvetor.vipgift.LaunchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LaunchStatusEvent;
import unnamed.MainSubscriberIndex;
import unnamed.RewardEvent;
import unnamed.StickyRefreshEvent;
import wendu.dsbridge.CompletionHandler;

/** The main screen: the action the launch hands on, and the events it answers. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each value the handler is completed with, in the order given.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Only complete(String) records anything; the other two methods ignore their calls.
     */
    private final CompletionHandler handler = new CompletionHandler() {
        @Override
        public void complete(String value) {
            answers.add(value);
        }

        @Override
        public void complete() {
        }

        @Override
        public void setProgressData(String value) {
        }
    };

    @Before
    public void dropScreensLeftByOtherTests() throws Exception {
        // EventBus.getDefault() outlives each test: a main screen another test left open would answer too
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a new list first, because unregistering changes the map while
        // it is being walked.
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof MainActivity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    @Test
    public void mainScreenAnswersLaunchStatusAndHidesLoadingWhenGameIsReady() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(LaunchActivity.KEY_SCHEME, "{}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();

        // The first query answers "false". After RewardEvent(true), the second answers "true",
        // giving ["false", "true"].
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
        EventBus.getDefault().post(new RewardEvent(true));
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
        assertEquals(List.of("false", "true"), answers);

        EventBus.getDefault().postSticky(new StickyRefreshEvent());
        // Idling runs the sticky event's delivery; afterwards the bar is hidden and the sticky
        // event has been removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.main_loading_bar).getVisibility());
        assertEquals(null, EventBus.getDefault().getStickyEvent(StickyRefreshEvent.class));

        controller.destroy();
        // The destroyed screen no longer answers, so a third query leaves the list at two.
        EventBus.getDefault().post(new LaunchStatusEvent(handler));
        assertEquals(2, answers.size());
    }

    @Test
    public void subscriberIndexNamesHiddenMethods() {
        // the index's method names are hidden (empty): EventBus can't find them, so the app registers by reflection
        assertThrows(EventBusException.class,
                () -> new MainSubscriberIndex().getSubscriberInfo(MainActivity.class).getSubscriberMethods());
    }
}
