/*
 * Stand-in for rvadapterlib's AbsBaseFragment (com.zhouwei.rvadapterlib, not served): a support
 * Fragment holding a RecyclerView of Cells in a SwipeRefreshLayout. Once its view exists it calls
 * onRecyclerViewInitialized; a pull calls onPullRefresh, and scrolling past the last row calls
 * onLoadMore while load-more is allowed.
 */
package com.zhouwei.rvadapterlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zhouwei.rvadapterlib.R;
import com.zhouwei.rvadapterlib.base.Cell;
import com.zhouwei.rvadapterlib.base.RVBaseAdapter;

import java.util.List;

public abstract class AbsBaseFragment<T> extends Fragment {
    protected RecyclerView mRecyclerView;
    protected RVBaseAdapter mBaseAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean mAllowLoadMore = true;

    public abstract void onRecyclerViewInitialized();

    public abstract void onPullRefresh();

    public abstract void onLoadMore();

    protected abstract List<Cell> getCells(List<T> list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rv_base_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.base_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullRefresh();
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.base_fragment_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBaseAdapter = new RVBaseAdapter();
        mRecyclerView.setAdapter(mBaseAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mAllowLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    mBaseAdapter.showLoadMore(new ProgressBar(getContext()));
                    onLoadMore();
                }
            }
        });
        onRecyclerViewInitialized();
    }

    public void setColorSchemeResources(int... colorResIds) {
        mSwipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void allowShowLoadmore(boolean allow) {
        mAllowLoadMore = allow;
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }
}
