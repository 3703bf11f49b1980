/** Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: the holder of one row of a BaseQuickAdapter. */
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike BRVAH's holder, this one has no view helpers such as getView or setText.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
