/*
 * Base list screen that loads every stored record of a subclass-chosen WebData1 type through
 * LitePal on a background thread and shows each one as a card in the adapter's RecyclerView. When
 * the recycler is set up it first calls the subclass's configure, which must set entryClass, and
 * then loads with the loading view shown. Subclasses supply bindItem to fill each card and may
 * override loadEntries, for example to sort. Long-press handlers in subclasses set
 * selectedPosition, which the context menu handler checks.
 */
package com.belnora.rarebrowserpro.fragment;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belnora.rarebrowserpro.C;
import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.entry.WebData1;
import com.zhouwei.rvadapterlib.base.Cell;
import com.zhouwei.rvadapterlib.base.RVBaseCell;
import com.zhouwei.rvadapterlib.base.RVBaseViewHolder;
import com.zhouwei.rvadapterlib.fragment.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import action.ActionHandler;

import org.litepal.LitePal;

public abstract class CommonList3Fragment extends AbsBaseFragment<WebData1> implements ActionHandler {

    public final static int VIEW_TYPE_CARD = 0x00;

    /**
     * The last loaded list, assigned from the worker thread; it is null when the query found no
     * rows or failed.
     */
    public ArrayList<WebData1> items;
    /**
     * The record type queried by loadEntries; it is null until configure sets it.
     */
    public Class<? extends WebData1> entryClass;
    /**
     * Index of the long-pressed card; -1 means nothing is selected, so context menu picks fall
     * through to the superclass.
     */
    public int selectedPosition=-1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        // Inflated without a parent, so the layout's root layout params are not applied.
        v = inflater.inflate(R.layout.rv_base_fragment_layout, null);
        // The menu is registered on the RecyclerView, so a card's long-press handler can open it
        // with openContextMenu.
        registerForContextMenu(v.findViewById(R.id.base_fragment_rv));
        return v;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.star2, menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // All three paths return the superclass result; C.prowarn is called only when a list is
        // loaded and a card is selected.
        if(items == null) return super.onContextItemSelected(item);
        if(selectedPosition<0) return super.onContextItemSelected(item);
        C.prowarn(this.getContext());
        return super.onContextItemSelected(item);

    }
    @Override
    public void onRecyclerViewInitialized() {
        // configure runs first so that entryClass is set before loadData queries it.
        configure();
        setColorSchemeResources(R.color.colorAccent);
        allowShowLoadmore(false);
        loadData(true);
    }

    public abstract void configure();

    @Override
    public boolean onSecondaryAction(View v) {
        C.prowarn(getContext());
        return true;
    }

    @Override
    public void onPullRefresh() {
        loadData(true);
        // This runs right away, not when the worker thread finishes.
        setRefreshing(false);
    }


    public void loadData(boolean showBar){
        // This view is inflated even when showBar is false, but it is only used when showBar is
        // true.
        final View manu_loading = LayoutInflater.from(getContext()).inflate(
                R.layout.manu_loading,
                null);
        if(showBar) mBaseAdapter.showLoading(manu_loading);

        // Load entries off the UI thread, then post the result back to the list
        new Thread() {
            @Override
            public void run() {
                final ArrayList<WebData1> tmp = loadEntries();
                // Replaced off the UI thread, and set to null when the load is empty or fails.
                items = tmp;
                // Adapter changes are posted to the RecyclerView so they run on the UI thread; a
                // null or empty result shows the empty view instead of cards.
                if(tmp != null && tmp.size() != 0) mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseAdapter.hideLoading();
                        mBaseAdapter.hideLoadMore();
                        mBaseAdapter.addAll(getCells(tmp));
                    }
                });
                else mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseAdapter.hideLoading();
                        mBaseAdapter.hideLoadMore();
                        mBaseAdapter.showEmpty();
                    }
                });
            }
        }.start();
    }

    public ArrayList<WebData1> loadEntries(){
        List<? extends WebData1> tmp;
        try {
            // Any exception from the query is treated as if there were no rows.
            tmp = LitePal.findAll(entryClass);
        }catch (Exception e)
        {
            tmp = null;
        }
        if(tmp == null)
            return null;
        // An empty result returns null just as a failure does, so loadData shows the empty view in
        // both cases; otherwise the rows are copied into a new ArrayList, for example 3 rows give
        // a 3-element list.
        if(tmp.isEmpty())
            return null;
        else return new ArrayList<>(tmp);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected List<Cell> getCells(List<WebData1> list) {
        List<Cell> cells = new ArrayList<>();
        // One CardItem per record, in list order, so the cards appear in the order loadEntries
        // returned.
        for (WebData1 data : list) cells.add(new CardItem(data));
        return cells;
    }

    /**
     * Card cell that inflates item_card1 and hands binding to the enclosing fragment's bindItem.
     */
    public class CardItem extends RVBaseCell<WebData1> {

        public CardItem(WebData1 data) {
            super(data);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RVBaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card1, parent, false));
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position) {
            bindItem(this,holder,position);
        }

        @Override
        public int getItemType() {
            // Every card uses the same view type, 0.
            return VIEW_TYPE_CARD;
        }
    }

    /**
     * Called for each bound card with the position passed to onBindViewHolder.
     */
    public abstract void bindItem(RVBaseCell<WebData1> item, final RVBaseViewHolder holder, final int position);

}
