/*
 * Stand-in for rvadapterlib's adapter (com.zhouwei.rvadapterlib, not served): a RecyclerView adapter
 * over Cells, which can also show one loading, load-more or empty row.
 */
package com.zhouwei.rvadapterlib.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhouwei.rvadapterlib.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RVBaseAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private static final int LOADING_TYPE = Integer.MAX_VALUE;
    private static final int LOAD_MORE_TYPE = Integer.MAX_VALUE - 1;
    private static final int EMPTY_TYPE = Integer.MAX_VALUE - 2;

    private final List<Cell> mData = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Cell cell : mData) {
            if (cell.getItemType() == viewType) return cell.onCreateViewHolder(parent, viewType);
        }
        throw new IllegalStateException("No cell of type " + viewType);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        mData.get(position).onBindViewHolder(holder, position);
    }

    public void addAll(List<Cell> cells) {
        mData.addAll(cells);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /** The loading row takes the place of all rows. */
    public void showLoading(View loadingView) {
        mData.clear();
        mData.add(new ViewCell(loadingView, LOADING_TYPE));
        notifyDataSetChanged();
    }

    public void hideLoading() {
        remove(LOADING_TYPE);
    }

    /** At most one load-more row, at the end. */
    public void showLoadMore(View loadMoreView) {
        remove(LOAD_MORE_TYPE);
        mData.add(new ViewCell(loadMoreView, LOAD_MORE_TYPE));
        notifyDataSetChanged();
    }

    public void hideLoadMore() {
        remove(LOAD_MORE_TYPE);
    }

    /** The empty row takes the place of all rows. */
    public void showEmpty() {
        mData.clear();
        mData.add(new ViewCell(null, EMPTY_TYPE));
        notifyDataSetChanged();
    }

    private void remove(int type) {
        for (Iterator<Cell> it = mData.iterator(); it.hasNext(); ) {
            if (it.next().getItemType() == type) it.remove();
        }
        notifyDataSetChanged();
    }

    /** A row that shows one given view, or the empty text when it has none. */
    private static class ViewCell implements Cell {
        private final View mView;
        private final int mType;

        ViewCell(View view, int type) {
            mView = view;
            mType = type;
        }

        @Override
        public int getItemType() {
            return mType;
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mView != null) return new RVBaseViewHolder(mView);
            TextView empty = new TextView(parent.getContext());
            empty.setText(R.string.rv_empty);
            return new RVBaseViewHolder(empty);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        }
    }
}
