/* Stand-in for rvadapterlib's RVBaseViewHolder (com.zhouwei.rvadapterlib, not served): finds and fills a row's views. */
package com.zhouwei.rvadapterlib.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }
}
