package com.belnora.rarebrowserpro.fragment;

import android.view.View;

import com.belnora.rarebrowser.R;
import com.zhouwei.rvadapterlib.base.RVBaseViewHolder;

import cell.BaseCell;

import dialog.MessageDialog;

import model.MediaItem;

import util.StringCodec;

public class MediaFragment extends CommonList1Fragment {


    @Override
    public void configure() {
        dataKey = StringCodec.decode("", "");
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(StringCodec.decode("", ""));
        dialog.message = StringCodec.decode("", "");
        dialog.mode = 7;
        dialog.show();
    }

    @Override
    public void bindItem(BaseCell<MediaItem> item, final RVBaseViewHolder holder, final int position) {
        holder.b(R.id.text1, item.data.title);
        holder.b(android.support.v4.R.id.text2, item.data.url);
        View item_root = holder.a(R.id.root);
        item_root.setTag(position);
        item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFragmentDialog playerFragmentDialog = new PlayerFragmentDialog();
                playerFragmentDialog.item = item.data;
                playerFragmentDialog.show(getFragmentManager(), StringCodec.decode("", ""));
            }
        });
        item_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectedPosition = position;
                getActivity().openContextMenu(v);
                return true;
            }
        });
    }

}
