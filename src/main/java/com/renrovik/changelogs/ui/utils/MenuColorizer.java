/*
 * Tints every icon in an options menu and one level of submenus, then tints the action bar's
 * overflow button. colorMenu filters each item icon with SRC_IN, then posts work to the UI thread
 * that registers a global-layout listener on the window's decor view. On each layout pass the
 * listener searches the view tree for a view whose content description matches the appcompat
 * overflow description. It applies an SRC_ATOP filter and optional alpha to that view, then
 * unregisters itself once the button is found.
 */
package com.renrovik.changelogs.ui.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;

public class MenuColorizer {

    private MenuColorizer() {}

    public static void colorMenu(Activity activity, Menu menu, @ColorInt int color) {
        // An alpha of 0 means the alpha step is skipped, leaving icon transparency unchanged.
        colorMenu(activity, menu, color, 0);
    }

    public static void colorMenu(final Activity activity, final Menu menu, @ColorInt int color, final int overflowIconAlpha) {
        int sz = menu.size();
        for (int i = 0; i < sz; i++) {
            MenuItem mi = menu.getItem(i);
            colorMenuItem(mi, color, overflowIconAlpha);
            if (mi.hasSubMenu()) {
                SubMenu sub = mi.getSubMenu();
                // Only one submenu level is visited; items nested deeper are left untinted.
                for (int j = 0; j < sub.size(); j++)
                    colorMenuItem(sub.getItem(j), color, overflowIconAlpha);
            }
        }

        final PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setOverflowButtonColor(activity, filter, overflowIconAlpha);
            }
        });
    }

    public static void colorMenuItem(final MenuItem mi, final int color) {
        colorMenuItem(mi, color, 0);
    }

    public static void colorMenuItem(final MenuItem mi, @ColorInt int color, int overflowIconAlpha) {
        Drawable d = mi.getIcon();
        if (d == null) {
            return;
        }
        // mutate gives this drawable its own state, so the filter does not spread to other
        // drawables loaded from the same icon resource.
        d.mutate();
        d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (overflowIconAlpha > 0) {
            d.setAlpha(overflowIconAlpha);
        }
    }

    static void setOverflowButtonColor(final Activity activity, final PorterDuffColorFilter colorFilter, final int overflowIconAlpha) {
        final String overflowDescription = activity.getString(android.support.v7.appcompat.R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Runs on each layout pass until a match is found; passes with no match leave the
                // listener in place.
                final ArrayList<View> outViews = new ArrayList<View>();
                decorView.findViewsWithText(outViews, overflowDescription,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (!outViews.isEmpty()) {
                    ImageView overflow = (ImageView) outViews.get(0);
                    overflow.setColorFilter(colorFilter);
                    if (overflowIconAlpha > 0) {
                        // setImageAlpha exists from JELLY_BEAN on; older versions use the
                        // view-level setAlpha(int).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            overflow.setImageAlpha(overflowIconAlpha);
                        } else {
                            overflow.setAlpha(overflowIconAlpha);
                        }
                    }
                    // Removal happens only after a successful match, so the filter is applied once
                    // per registration.
                    removeOnGlobalLayoutListener(decorView, this);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Below JELLY_BEAN only the older removeGlobalOnLayoutListener name exists; the
        // deprecation warning is suppressed for it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
