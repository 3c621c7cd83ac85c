/* Stand-in for rvadapterlib's Cell (com.zhouwei.rvadapterlib, not served): one row of a list and its view type. */
package com.zhouwei.rvadapterlib.base;

import android.view.ViewGroup;

public interface Cell {
    int getItemType();

    RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RVBaseViewHolder holder, int position);
}
