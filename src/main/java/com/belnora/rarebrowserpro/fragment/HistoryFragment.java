/*
 * Shows stored History records as cards of title and URL, sorted in the reverse of
 * HistoryComparator's order. Tapping a card opens its URL in BrowserActivity. A long press records
 * the card's position and opens the context menu that CommonList3Fragment registers.
 */
package com.belnora.rarebrowserpro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnora.rarebrowserpro.C;
import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.entry.History;
import com.belnora.rarebrowserpro.entry.WebData1;
import com.belnora.rarebrowserpro.ui.BrowserActivity;
import com.zhouwei.rvadapterlib.base.RVBaseCell;
import com.zhouwei.rvadapterlib.base.RVBaseViewHolder;

import java.util.ArrayList;

import sort.BaseComparator;
import sort.HistoryComparator;
import sort.ReverseComparator;

public class HistoryFragment extends CommonList3Fragment {
    @Override
    public void configure() {
        C.prowarn(this.getContext());
        // This must be set in configure, because the base class calls configure before it loads.
        entryClass = History.class;
    }

    @Override
    public ArrayList<WebData1> loadEntries() {
        ArrayList<WebData1> tmp = super.loadEntries();
        // A null result means no rows or a failed query, so nothing is sorted.
        if(tmp != null) {
            // Sort by the reverse of the history comparator, reusing a cached reverse when present
            BaseComparator comparator = new HistoryComparator();
            BaseComparator reverse;
            // If the comparator is an Inverted wrapper, its forward comparator already gives the
            // reversed order.
            if (comparator instanceof BaseComparator.Inverted) {
                reverse = ((BaseComparator.Inverted) comparator).forward;
            } else {
                // Otherwise the reverse is read from cachedReverse, or created and stored there on
                // first use; the comparator is new on each load, so this cache lasts only for this
                // call.
                reverse = comparator.cachedReverse;
                if (reverse == null) {
                    reverse = new ReverseComparator(comparator);
                    comparator.cachedReverse = reverse;
                }
            }
            tmp.sort(reverse);
        }
        return tmp;
    }

    @Override
    public void bindItem(RVBaseCell<WebData1> item, final RVBaseViewHolder holder, final int position) {
        holder.setText(R.id.text1, item.mData.getTitle());
        holder.setText(R.id.text2, item.mData.getUrl());
        View item_root = holder.getView(R.id.root);
        // The tag holds the bound position.
        item_root.setTag(position);
        item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BrowserActivity.class);
                // The stored URL is parsed and passed to BrowserActivity as the intent data.
                intent.setData(Uri.parse(item.mData.getUrl()));
                startActivity(intent);
            }
        });
        item_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Stored before the menu opens so onContextItemSelected sees a selection.
                selectedPosition = position;
                getActivity().openContextMenu(v);
                return true;
            }
        });
    }

    @Override
    public boolean onPrimaryAction(View v) {
        // Returns false, so no primary action is handled here.
        return false;
    }
}
