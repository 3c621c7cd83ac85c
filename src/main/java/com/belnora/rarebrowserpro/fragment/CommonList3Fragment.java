package com.belnora.rarebrowserpro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belnora.rarebrowserpro.entry.WebData1;
import com.zhouwei.rvadapterlib.base.RVBaseViewHolder;
import com.zhouwei.rvadapterlib.fragment.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

import action.ActionHandler;

import cell.BaseCell;

import org.chromium.content.R;
import org.litepal.LitePal;

import res.LibraryLayouts;

import task.ShowEmptyTask;
import task.ShowItemsTask;

import util.Notices;

public abstract class CommonList3Fragment extends AbsBaseFragment<WebData1> implements ActionHandler {

    public final static int VIEW_TYPE_CARD = 0x00;

    public ArrayList<WebData1> items;
    public Class<? extends WebData1> entryClass;
    public int selectedPosition=-1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(LibraryLayouts.rv_base_fragment_layout, null);
        registerForContextMenu(v.findViewById(com.belnora.rarebrowser.R.id.base_fragment_rv));
        return v;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(com.belnora.rarebrowser.R.menu.star2, menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(items == null) return super.onContextItemSelected(item);
        if(selectedPosition<0) return super.onContextItemSelected(item);
        Notices.onActionRequested(this.getContext());
        return super.onContextItemSelected(item);

    }
    @Override
    public void e() {
        configure();
        int[] iArr = {R.string.date_picker_dialog_title};
        SwipeRefreshLayout swipeRefreshLayout = this.c;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(iArr);
        }
        e = false;
        loadData(true);
    }

    public abstract void configure();

    @Override
    public boolean onSecondaryAction(View v) {
        Notices.onActionRequested(getContext());
        return true;
    }

    @Override
    public void d() {
        loadData(true);
        f(false);
    }


    public void loadData(boolean showBar){
        final View manu_loading = LayoutInflater.from(getContext()).inflate(
                com.belnora.rarebrowser.R.layout.manu_loading,
                null);
        if(showBar) LoadingViewHelper.show(manu_loading);

        // Load entries off the UI thread, then post the result back to the list
        new Thread() {
            @Override
            public void run() {
                final ArrayList<WebData1> tmp = loadEntries();
                items = tmp;
                if(tmp != null && tmp.size() != 0) a.post(new ShowItemsTask(CommonList3Fragment.this, tmp));
                else a.post(new ShowEmptyTask(CommonList3Fragment.this));
            }
        }.start();
    }

    public ArrayList<WebData1> loadEntries(){
        List<? extends WebData1> tmp;
        try {
            tmp = LitePal.findAll(entryClass);
        }catch (Exception e)
        {
            tmp = null;
        }
        if(tmp == null)
            return null;
        if(tmp.isEmpty())
            return null;
        else return new ArrayList<>(tmp);
    }

    @Override
    public void c() {
    }

    public class CardItem extends BaseCell<WebData1> {

        public CardItem(WebData1 data) {
            super(data);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RVBaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.belnora.rarebrowser.R.layout.item_card1, parent, false));
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position) {
            bindItem(this,holder,position);
        }

        @Override
        public int getItemType() {
            return VIEW_TYPE_CARD;
        }
    }

    public abstract void bindItem(BaseCell<WebData1> item, final RVBaseViewHolder holder, final int position);

}
