package com.syvetor.business.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.business.R;
import com.syvetor.business.view.refreshlayout.VipgiftRefreshRecyclerView;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingAndListViewsTest {

    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.syvetor.business.view")
    public void j19() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(com.syvetor.main.R.layout.main_activity, null);
        GameLoadingProgressBar bar = root.findViewById(com.syvetor.main.R.id.main_loading_bar);
        View content = bar.findViewById(R.id.progress_content_v);
        System.out.println("anim " + content.getAnimation() + " t " + org.robolectric.shadows.ShadowSystem.currentTimeMillis() + " mm " + MMKV.defaultMMKV().getLong("", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("t " + org.robolectric.shadows.ShadowSystem.currentTimeMillis());
        bar.stopLoading();
        System.out.println("anim " + content.getAnimation() + " mmkv " + MMKV.defaultMMKV().getLong("", -1));
    }

    @Test
    public void j20() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipgiftRefreshRecyclerView list = new VipgiftRefreshRecyclerView(activity, Robolectric.buildAttributeSet().build());
        list.onFinishInflate();
        activity.setContentView(list);
        BaseQuickAdapter<String> adapter = new BaseQuickAdapter<String>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        final int[] refreshed = {0};
        list.setOnVipgiftRefreshListener(l -> refreshed[0]++);
        list.setOnVipgiftLoadMoreListener(l -> refreshed[0] += 10);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.getRecyclerView();
        System.out.println("count " + adapter.getItemCount() + " children " + rv.getChildCount());
        System.out.println("auto " + list.autoRefresh() + " refreshed " + refreshed[0]);
        list.finishRefresh();
        adapter.getData().addAll(Arrays.asList("a", "b"));
        adapter.notifyDataSetChanged();
        list.showNoMoreData();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("count " + adapter.getItemCount() + " children " + rv.getChildCount() + " refreshed " + refreshed[0]);
        View footer = rv.getChildAt(rv.getChildCount() - 1);
        System.out.println("footer " + footer + " end " + footer.findViewById(R.id.load_more_load_end_view).getVisibility());
    }
}
