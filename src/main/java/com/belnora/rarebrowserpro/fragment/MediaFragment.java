/*
 * Lists WebData records through CommonList1Fragment, with each card showing a title and URL. init
 * sets the list key from a decoded string and shows a WearDialog with a decoded title and message.
 * Tapping a card opens PlayerFragmentDialog for that record; a long press records the position and
 * opens the context menu.
 */
package com.belnora.rarebrowserpro.fragment;

import android.view.View;

import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.entry.WebData;
import com.zhouwei.rvadapterlib.base.RVBaseCell;
import com.zhouwei.rvadapterlib.base.RVBaseViewHolder;

import belnora.wear.dialog.WearDialog;

import util.StringCodec;

public class MediaFragment extends CommonList1Fragment {


    @Override
    public void init() {
        // The key, the dialog title and the dialog message all come from StringCodec.decode.
        setKey(StringCodec.decode("", ""));
        WearDialog dialog = new WearDialog(getActivity());
        dialog.setTitle(StringCodec.decode("", ""));
        dialog.setMessage(StringCodec.decode("", ""));
        dialog.setSingle(7);
        dialog.show();
    }

    @Override
    public void bindView(RVBaseCell<WebData> item, final RVBaseViewHolder holder, final int position) {
        holder.setText(R.id.text1, item.mData.title);
        holder.setText(R.id.text2, item.mData.url);
        View item_root = holder.getView(R.id.root);
        item_root.setTag(position);
        item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFragmentDialog playerFragmentDialog = new PlayerFragmentDialog();
                // The record is handed over through a public field before show, which
                // PlayerFragmentDialog reads in onViewCreated.
                playerFragmentDialog.item = item.mData;
                playerFragmentDialog.show(getFragmentManager(), StringCodec.decode("", ""));
            }
        });
        item_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is stored before openContextMenu so it is already set when the menu
                // appears.
                selectedPosition = position;
                getActivity().openContextMenu(v);
                return true;
            }
        });
    }

}
