/*
 * Scales the red, green and blue channels of a packed ARGB color up or down by a fraction while
 * keeping alpha, and retints an ImageView's drawable.
 */
package com.renrovik.changelogs.ui.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

public class ColorUtils {



    /**
     * Each channel grows by its own share, c + c*fraction, capped at 255. With fraction 0.5, red
     * 200 becomes 255 and green 100 becomes 150; a zero channel stays zero, so pure black never
     * lightens.
     */
    public static int lighten(@ColorRes int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Each channel shrinks to c - c*fraction, floored at 0 and truncated by the int cast; with
     * fraction 0.25, 101 becomes 75.
     */
    public static int darken(@ColorRes int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        blue = darkenColor(blue, fraction);
        int alpha = Color.alpha(color);

        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenColor(int color, double fraction) {
        return (int) Math.max(color - (color * fraction), 0);
    }

    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }

    public static void recolor(ImageView imageView, @ColorInt int tint, PorterDuff.Mode mode){
        Drawable drawable = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTint(drawable, tint);
        DrawableCompat.setTintMode(drawable, mode);
        imageView.setImageDrawable(drawable);
    }
}
