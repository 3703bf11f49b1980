/*
 * Tests the deep-link router, the pending navigation holder and the paged list presenter. The
 * router tests check that a redirect is refused and that no activity is started. The pending tests
 * check that each take hands its value over once and then returns null. The presenter test drives
 * a presenter whose loadData serves pages from a list and records each view call in order. That
 * order shows how refresh and load-more are told apart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.polestar.core.base.common.CommonBase;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep-link chain, pending navigation and the paged list presenter. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chainTakesNoHiddenRedirect() throws Exception {
        // every handler's redirect name is hidden (empty), and an empty redirect is refused
        String scene = new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}), "withdraw").toString();
        // A scene whose redirect key is built by the same decode call is refused, and so is an
        // empty JSON object.
        assertFalse(DeepLinkRouter.route(app, scene));
        assertFalse(DeepLinkRouter.route(app, "{}"));
        // Text that is not JSON raises no exception from dispatch.
        AdIntentHelper.dispatch(app, "not json");
        // None of the three calls started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pendingNavigationHeldUntilTaken() {
        PendingNavigation pending = PendingNavigation.getInstance();
        // PendingCallback is created with no overrides, because the test only checks that the same
        // object is handed back.
        PendingCallback callback = new PendingCallback() { };
        pending.setPendingCallback(callback);
        pending.setPendingRoute("/main/home", CommonBase.class);
        assertSame(callback, pending.takePendingCallback());
        // A take clears what it returned, so a second take gives null.
        assertNull(pending.takePendingCallback());
        // The pending route is returned as a pair whose first part is the path.
        assertEquals("/main/home", pending.takePendingRoute().first);
        assertNull(pending.takePendingRoute());
    }

    @Test
    public void listPresenterPages() {
        List<String> calls = new ArrayList<>();
        ListView<String> view = new ListView<String>() {
            public void showData(List<String> list) { calls.add("show" + list); }
            public void appendData(List<String> list) { calls.add("append" + list); }
            public void finishRefresh() { calls.add("refreshed"); }
            public void finishLoadMore() { calls.add("loaded"); }
            public void showNoMore() { calls.add("noMore"); }
            public void showError(String errorMsg) { calls.add("error " + errorMsg); }
            public void showLoadMoreError(String errorMsg) { calls.add("moreError " + errorMsg); }
        };
        // The first load gets ["a", "b"], the second gets an empty page, and later loads find no
        // pages and call onError("down").
        List<List<String>> pages = new ArrayList<>(Arrays.asList(Arrays.asList("a", "b"), new ArrayList<>()));
        BaseListPresenter<ListView<String>, String> presenter = new BaseListPresenter<ListView<String>, String>(view) {
            @Override
            public void loadData() {
                if (pages.isEmpty()) {
                    onError("down");
                } else {
                    onSuccess(pages.remove(0));
                }
            }
        };
        presenter.refresh();
        presenter.loadData();
        presenter.loadData();
        // Trace: refresh shows [a, b] and finishes the refresh. The next load appends [], finishes
        // loading and reports no more because the page was empty. The third load finishes loading,
        // then reports the error as a load-more error.
        assertEquals(Arrays.asList("show[a, b]", "refreshed", "append[]", "loaded", "noMore", "loaded", "moreError down"), calls);
        presenter.refresh();
        // With no pages left, an error during refresh goes to showError, not showLoadMoreError.
        assertEquals("error down", calls.get(calls.size() - 1));
    }
}
