package com.renrovik.changelogs.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class HintedImageView extends ImageView implements View.OnLongClickListener {
    private android.view.View.OnLongClickListener mOnLongClickListener;

    public HintedImageView(Context context) {
        super(context);
        // Registers the view as its own long-click handler, so the hint works with no outside
        // listener.
        setOnLongClickListener(this);
    }

    public HintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only this view reaches the framework; a later outside listener replaces the stored one.
        if (l == this)
            super.setOnLongClickListener(l);
        // Any other listener is kept internally so this view intercepts long clicks first
        else
            mOnLongClickListener = l;
    }

    @Override
    public boolean onLongClick(View v) {
        // The custom listener runs first; the hint is shown only if it did not handle the click
        if (mOnLongClickListener != null && mOnLongClickListener.onLongClick(v)) {
            return true;
        } else {
            handleLongClick();
        }
        // A shown or skipped hint still reports the long click as consumed.
        return true;
    }

    private void handleLongClick() {
        // Get the string and position of view.
        CharSequence description = getContentDescription();
        // A null description becomes null, which isEmpty treats as empty, so no toast appears.
        String str = description == null ? null : description.toString();

        // If there is no content, do nothing
        if (!TextUtils.isEmpty(str)) {
            int[] pos = new int[2];
            getLocationInWindow(pos);

            // Make a toast and show it
            Toast toast = Toast.makeText(getContext(), str, Toast.LENGTH_LONG);
            // Integer division truncates: an 11-character hint at (300, 500) gives x = 300 - 5*12
            // = 240 and y = 500 - 128 = 372.
            toast.setGravity(
                    Gravity.TOP | Gravity.LEFT,
                    pos[0] - ((str.length() / 2) * 12),
                    pos[1] - 128);
            toast.show();
        }
    }
}
