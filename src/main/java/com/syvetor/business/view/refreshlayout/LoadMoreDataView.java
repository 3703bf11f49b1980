/*
 * The load-more footer for the adapter library: it supplies its layout, the ids of the loading,
 * failed and end views, and fills in the two texts.
 */
package com.syvetor.business.view.refreshlayout;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syvetor.business.R;

/**
 * The list's load-more row (a CommonFooterView): loading, failed with a prompt, or no more data.
 */
public class LoadMoreDataView extends LoadMoreView {
    private String noMoreDataText;
    private String loadFailText;

    public void setNoMoreDataText(String text) {
        this.noMoreDataText = text;
    }

    public void setLoadFailText(String text) {
        this.loadFailText = text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // super.convert first picks which state view shows, and the texts are set after it on
        // every bind, so later setter calls take effect at the next bind. Until set, both texts
        // are null and the TextViews show nothing.
        super.convert(holder);
        ((TextView) holder.itemView.findViewById(R.id.load_more_load_end_view)).setText(noMoreDataText);
        ((TextView) holder.itemView.findViewById(R.id.tv_fail_prompt)).setText(loadFailText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.business_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
