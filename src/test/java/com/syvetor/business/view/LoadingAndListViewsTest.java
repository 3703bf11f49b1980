/*
 * Checks GameLoadingProgressBar and the refresh-list widgets under Robolectric. The bar is taken
 * from the inflated main layout, animates at once, is stopped after three seconds of looper time,
 * and must have saved its run time to MMKV. The list test drives VipgiftRefreshRecyclerView with a
 * BaseQuickAdapter through its empty view, refresh, error-page retry, load more and no-more-data
 * footer. The footer test switches CommonFooterView between states and checks that only one child
 * view shows.
 */
package com.syvetor.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.business.R;
import com.syvetor.business.view.refreshlayout.EmptyView;
import com.syvetor.business.view.refreshlayout.VipgiftRefreshRecyclerView;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Game-loading bar, refresh-list widgets. */
@RunWith(RobolectricTestRunner.class)
public class LoadingAndListViewsTest {
    /**
     * A fresh activity per test instance, created and resumed by setup, hosts every view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Runs the main looper while advancing its clock by the given seconds; with zero it only runs
     * what is already due.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The bar reads the wall clock: its package is instrumented so that it follows the test's clock. */
    @Test
    @Config(instrumentedPackages = "com.syvetor.business.view")
    public void stopLoadingEndsAnimationsAndKeepsTheRunTime() {
        // Inflating the whole main layout gives the bar the same attributes and children it has in
        // the app; no parent is needed because only the views are read.
        View root = LayoutInflater.from(activity).inflate(com.syvetor.main.R.layout.main_activity, null);
        GameLoadingProgressBar bar = root.findViewById(com.syvetor.main.R.id.main_loading_bar);
        View content = bar.findViewById(R.id.progress_content_v);
        // The content view is already animating right after inflation, before any looper time
        // passes.
        assertTrue(content.getAnimation() != null);
        // Three seconds on the test clock, which the instrumented bar reads, so the run time
        // stored on stop must be at least 3000 ms.
        idleFor(3);
        bar.stopLoading();
        assertNull(content.getAnimation());
        assertNull(bar.findViewById(R.id.progress_content_mask_v).getAnimation());
        // the key is hidden
        assertTrue(MMKV.defaultMMKV().getLong("", 0) >= 3000);
    }

    @Test
    public void listShowsEmptyViewRefreshesLoadsMoreAndEnds() {
        // Built in code from an empty attribute set, so no inflater calls onFinishInflate and the
        // test calls it by hand.
        VipgiftRefreshRecyclerView list = new VipgiftRefreshRecyclerView(activity, Robolectric.buildAttributeSet().build());
        list.onFinishInflate();
        activity.setContentView(list);
        // One-element arrays let the lambdas count, because a local captured by a lambda must be
        // effectively final.
        int[] refreshes = {0};
        int[] loads = {0};
        list.setOnVipgiftRefreshListener(layout -> refreshes[0]++);
        list.setOnVipgiftLoadMoreListener(layout -> loads[0]++);
        // The adapter starts with no rows, so the list first shows its empty view.
        BaseQuickAdapter<String> adapter = new BaseQuickAdapter<String>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        list.setAdapter(adapter);
        idleFor(0);
        RecyclerView rows = list.getRecyclerView();
        assertTrue(((ViewGroup) rows.getChildAt(0)).getChildAt(0) instanceof EmptyView);

        // autoRefresh returns true and counts as the first refresh. The retry click on the error
        // page below is the second, giving a count of 2.
        assertTrue(list.autoRefresh());
        list.finishRefresh();
        // The third child of the error page's view is the one clicked next, and that click reaches
        // the refresh listener again.
        list.showErrorPage("");
        ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, refreshes[0]);

        // Adding two rows and notifying fills the list, and load more is called exactly once.
        adapter.getData().addAll(Arrays.asList("a", "b"));
        adapter.notifyDataSetChanged();
        idleFor(0);
        assertEquals(1, loads[0]);
        // The footer in its end state is the list's last child once the looper has run.
        list.showNoMoreData();
        idleFor(0);
        View footer = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(footer instanceof CommonFooterView);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_end_view).getVisibility());
    }

    @Test
    public void footerShowsOneStateAtATime() {
        // Inflated on its own, with no parent, because only its child views' visibility is
        // checked.
        CommonFooterView footer = (CommonFooterView) LayoutInflater.from(activity).inflate(R.layout.business_load_more_footer, null);
        // Each state shows its own view and hides the others: fail hides loading, then end hides
        // fail.
        footer.showState(CommonFooterView.STATE_FAIL_WITH_PROMPT);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_fail_view).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.load_more_loading_view).getVisibility());
        footer.showState(CommonFooterView.STATE_END);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_end_view).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.load_more_load_fail_view).getVisibility());
    }
}
