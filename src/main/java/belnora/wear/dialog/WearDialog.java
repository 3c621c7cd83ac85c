package belnora.wear.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog for small watch screens: a title, a scrolling message and two buttons at the bottom.
 * The negative button closes it; the positive one calls the OnClickBottomListener, or closes it
 * when there is none.
 */
public class WearDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negtive;
    private OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        void onPositiveClick(WearDialog dialog);
    }

    public WearDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_common);
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        positive = (Button) findViewById(R.id.positive);
        negtive = (Button) findViewById(R.id.negtive);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) onClickBottomListener.onPositiveClick(WearDialog.this);
                else dismiss();
            }
        });
        negtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void setPositive(CharSequence text) {
        positive.setText(text);
    }

    public void setNegtive(CharSequence text) {
        negtive.setText(text);
    }

    /** The title keeps to this many lines. */
    public void setSingle(int lines) {
        title.setMaxLines(lines);
    }

    public void setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
    }
}
