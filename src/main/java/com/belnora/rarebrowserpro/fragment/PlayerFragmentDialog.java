/*
 * Full-screen dialog that shows one WebData record's title and URL with four buttons. Three
 * buttons pass the URL to an external activity through differently built intents, and back
 * dismisses the dialog. The caller must assign item before the view is created, because
 * onViewCreated reads it. After recreation, item is restored from the saved bundle under the key
 * "item". When a launch fails, a short toast is shown and the dialog stays open, and a successful
 * launch does not dismiss it either.
 */
package com.belnora.rarebrowserpro.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belnora.rarebrowserpro.R;
import com.belnora.rarebrowserpro.entry.WebData;

import util.StringCodec;

public class PlayerFragmentDialog extends DialogFragment implements View.OnClickListener {
    /**
     * WebData is Serializable, which lets onSaveInstanceState store it in the bundle.
     */
    public WebData item;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.lwvideo:
                // Names a target class explicitly and adds an action, the URL as data and one
                // string extra; if startActivity throws, for example because no such activity
                // exists, a toast is shown instead.
                try {
                    Intent intent = new Intent();
                    intent.setClassName(StringCodec.decode("", ""), StringCodec.decode("", ""));
                    intent.setAction(StringCodec.decode("", ""));
                    intent.setData(Uri.parse(item.url));
                    intent.putExtra(StringCodec.decode("", ""), StringCodec.decode("", ""));
                    startActivity(intent);
                    // break runs only after a successful start, and the catch returns, so no case
                    // falls into the next one.
                    break;
                } catch (Exception e) {
                    Toast.makeText(getContext(), StringCodec.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.others:
                try {
                    // Builds an intent from an action, with the URL as data and a decoded type, so
                    // the system chooses a matching handler.
                    Intent intent2 = new Intent(StringCodec.decode("", ""));
                    intent2.setDataAndType(Uri.parse(item.url), StringCodec.decode("", ""));
                    startActivity(intent2);
                    break;
                } catch (Exception e2) {
                    Toast.makeText(getContext(), StringCodec.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.wearvideo:
                try {
                    Intent intent3 = new Intent();
                    // Explicit component with an int extra of 1, the URL and one string extra,
                    // started for a result with request code 0.
                    intent3.setComponent(new ComponentName(StringCodec.decode("", ""), StringCodec.decode("", "")));
                    intent3.putExtra(StringCodec.decode("", ""), 1);
                    intent3.putExtra(StringCodec.decode("", ""), item.url);
                    intent3.putExtra(StringCodec.decode("", ""), StringCodec.decode("", ""));
                    startActivityForResult(intent3, 0);
                    break;
                } catch (Exception e3) {
                    Toast.makeText(getContext(), StringCodec.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores item after recreation; on first creation item stays as the caller set it.
        if (savedInstanceState != null) item = (WebData) savedInstanceState.getSerializable("item");
        setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putSerializable("item", item);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false, because the DialogFragment places the view itself.
        return inflater.inflate(R.layout.dialog_playerchoice, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text1)).setText(item.title);
        ((TextView) view.findViewById(R.id.text2)).setText(item.url);
        // All four buttons share this fragment as their listener, and onClick switches on the view
        // id.
        int[] ids = {R.id.wearvideo, R.id.lwvideo, R.id.others, R.id.back};
        for(int i = 0; i < ids.length; ++i)
            view.findViewById(ids[i]).setOnClickListener(this);
    }
}
