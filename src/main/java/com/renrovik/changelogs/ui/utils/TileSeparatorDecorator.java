package com.renrovik.changelogs.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a gap of space pixels below every item, and also above the item for which
 * getChildAdapterPosition(view) returns 0.
 */
public class TileSeparatorDecorator extends RecyclerView.ItemDecoration {

    private int space;

    public TileSeparatorDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        // Only outRect.top is set here, so every other item keeps whatever top offset outRect
        // already held.
        if (parent.getChildAdapterPosition(view) == 0) {
            //noinspection SuspiciousNameCombination
            outRect.top = space;
        }
    }
}
