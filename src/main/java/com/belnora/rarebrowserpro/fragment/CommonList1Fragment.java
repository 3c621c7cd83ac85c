/*
 * Shows a list of saved WebData entries read from storage under a key, and lets the user move an
 * entry to the top or delete it from a context menu. A subclass sets the key in init(), which
 * onRecyclerViewInitialized calls before the first load, and supplies bindView to fill each row.
 * Loading reads the stored list on a background thread and posts the result to the RecyclerView,
 * which then shows either the cells or the empty view. A menu action rereads the list, changes it,
 * writes it back under the same key and rebuilds the adapter. The subclass records the pressed row
 * in selectedPosition before it opens the menu.
 */
package com.belnora.rarebrowserpro.fragment;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belnora.rarebrowserpro.C;
import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.SrzaHelper;
import com.belnora.rarebrowserpro.entry.WebData;
import com.zhouwei.rvadapterlib.base.Cell;
import com.zhouwei.rvadapterlib.base.RVBaseCell;
import com.zhouwei.rvadapterlib.base.RVBaseViewHolder;
import com.zhouwei.rvadapterlib.fragment.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonList1Fragment extends AbsBaseFragment<WebData> {
    private int page=1;
    /**
     * Index of the last long-pressed entry, or -1 when no menu action is pending; subclasses set
     * it and onContextItemSelected consumes it.
     */
    protected int selectedPosition=-1;
    /**
     * Stays empty until setKey is called, so init() has to set it before loadData reads from
     * storage.
     */
    private String key="";
    /**
     * Called first in onRecyclerViewInitialized, before any data is read; subclasses set the key
     * here.
     */
    public abstract void init();
/**
 * Fills one row's views; position is passed through unchanged from the cell's onBindViewHolder.
 */
public abstract void bindView(RVBaseCell<WebData> cell, RVBaseViewHolder holder, final int position);
    @Override
    public void onRecyclerViewInitialized() {
        init();
        setColorSchemeResources(R.color.colorAccent);
        // Load-more is off because the whole stored list is read in one go.
        allowShowLoadmore(false);
        loadData(true);
    }

    /**
     * The stored list is read off the main thread; showBar shows the loading view first.
     */
    private void loadData(final boolean showBar) {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.manu_loading, null);
        if (showBar)
            mBaseAdapter.showLoading(v);
        new Thread() {
            @Override
            public void run() {
                // readData runs here, off the main thread; putData then posts the adapter changes
                // back to the UI thread.
                putData(readData());
            }
        }.start();
    }
    /**
     * Returns a new ArrayList built from the stored one, so callers edit their own list, or null
     * when nothing is stored.
     */
    private ArrayList<WebData> readData(){
        // A null result from SrzaHelper.read is treated as no saved list.
        ArrayList<WebData>f=(ArrayList<WebData>) SrzaHelper.read(getContext(),key);
        if(f==null)return null;
        else return new ArrayList<WebData>(f);
    }
    /**
     * Both branches post to mRecyclerView so the adapter is only touched on the UI thread, since
     * this runs on the loader thread.
     */
    private void putData(final List<WebData>dd){
        if(dd==null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mBaseAdapter.hideLoading();
                    mBaseAdapter.hideLoadMore();
                    mBaseAdapter.showEmpty();
                }
            });
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mBaseAdapter.hideLoading();
                mBaseAdapter.hideLoadMore();
                mBaseAdapter.addAll(getCells(dd));
            }
        });
    }
    @Override
    public void onPullRefresh() {
        // Pull-to-refresh only stops the spinner; it doesn't reload the list.
        setRefreshing(false);
    }

    @Override
    public void onLoadMore() {

    }
    @Override
    protected List<Cell> getCells(List<WebData>mData) {
        List<Cell> cellList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            WebData data = mData.get(i);
            cellList.add(new Card1Cell(data));
        }
        return cellList;
    }
    /**
     * The only row type; binding is handed to the enclosing fragment's bindView.
     */
    public class Card1Cell extends RVBaseCell<WebData> {
        public static final int TYPE = 0;

        public Card1Cell(WebData webData) {
            super(webData);
        }

        @Override
        public int getItemType() {
            return TYPE;
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RVBaseViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_card1, parent, false));
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
            bindView(this,holder,position);
        }
    }
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Each long-press shows the star1 menu, whose items onContextItemSelected handles.
        getActivity().getMenuInflater().inflate(R.menu.star1, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item){
        // The list is read again from storage on every selection instead of being taken from the
        // adapter.
        ArrayList<WebData>sh=readData();
        // Acts only when a row was long-pressed and C.prowarn is false; selectedPosition is cleared
        // first so a later menu event cannot reuse the old position.
        if(selectedPosition>=0&&!C.prowarn(getContext())) {
           final int position=selectedPosition;
            selectedPosition=-1;
            switch(item.getItemId()) {
                case R.id.menu_up:
                    Toast.makeText(getActivity(),"移动成功!",Toast.LENGTH_SHORT).show();
                    // Copy the entry to the top, then drop the original (now shifted by one)
                    sh.add(0,sh.get(position));
                    // With [A,B,C] and position=2, the add gives [C,A,B,C], and removing index 3
                    // leaves [C,A,B].
                    sh.remove(position+1);
                    SrzaHelper.write(getActivity(),key,sh);
                    // The adapter is cleared and refilled from the list just written, so the rows
                    // match the stored order.
                    mBaseAdapter.clear();
                            mBaseAdapter.addAll(getCells(sh));
                mBaseAdapter.notifyDataSetChanged();
                    break;
                case R.id.menu_remove:
                    Toast.makeText(getActivity(), "删除成功!", Toast.LENGTH_SHORT).show();
                    // With [A,B,C] and position=1, this leaves [A,C].
                    sh.remove(position);
                    SrzaHelper.write(getActivity(),key,sh);
                    mBaseAdapter.clear();
                            mBaseAdapter.addAll(getCells(sh));
                    mBaseAdapter.notifyDataSetChanged();
                    break;

            }
        }
        // Every item is also passed on to the parent, including the ones handled above.
        return super.onContextItemSelected(item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=super.onCreateView(inflater,container,savedInstanceState);
        // The context menu is attached to the RecyclerView that the parent's layout holds under
        // base_fragment_rv.
        registerForContextMenu(v.findViewById(R.id.base_fragment_rv));
        return v;
    }
/**
 * Has to be called before loading, normally from init().
 */
public void setKey(String k){
        key=k;
}
}
