/*
 * Shows the list saved under the "star" key, with a title and a URL in each row. Tapping a row
 * opens its URL in BrowserActivity. A long-press stores the row's position in selectedPosition and
 * opens the context menu that the parent registered, whose handler then moves or deletes that
 * entry.
 */
package com.belnora.rarebrowserpro.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.entry.WebData;
import com.belnora.rarebrowserpro.ui.BrowserActivity;
import com.zhouwei.rvadapterlib.base.RVBaseCell;
import com.zhouwei.rvadapterlib.base.RVBaseViewHolder;

public class WebsFragment extends CommonList1Fragment {

    @Override
    public void init() {
        // Runs before the first load, so the parent reads and writes under this key.
        setKey("star");
    }

    @Override
    public void bindView(final RVBaseCell<WebData> cell, RVBaseViewHolder holder, final int position) {
        holder.setText(R.id.text1, cell.mData.title);
        holder.setText(R.id.text2, cell.mData.url);
        View v=holder.getView(R.id.root);
        v.setTag(position);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), BrowserActivity.class);
                in.setData(Uri.parse(cell.mData.url));
                startActivity(in);
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Set before openContextMenu so the menu handler knows which entry to act on.
                selectedPosition=position;
                getActivity().openContextMenu(v);
                return true;
            }
        });
    }
}
