/*
 * Adds space on the left, right and bottom of every RecyclerView item, and on the top of the first
 * item only.
 */
package com.renrovik.changelogs.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingDecorator extends RecyclerView.ItemDecoration {
    private int space;

    public PaddingDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // Bottom is one less than space; with space 8, items sit 7 apart vertically.
        outRect.bottom = space - 1;

        // Add top padding only for the first item
        if(parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
