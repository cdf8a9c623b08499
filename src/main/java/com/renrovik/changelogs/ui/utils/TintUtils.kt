/*
 * Returns a tinted wrapper of a drawable, or null for null input, from a color int or a
 * ColorStateList plus a blend mode. DrawableCompat.wrap makes the tint calls work on older
 * platforms.
 */
package com.renrovik.changelogs.ui.utils

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.v4.graphics.drawable.DrawableCompat

object TintUtils {

    @JvmOverloads
    fun createTintedDrawable(drawable: Drawable?, @ColorInt color: Int,mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN): Drawable? = if (drawable == null)
        null
    else
        DrawableCompat.wrap(drawable).apply {
            DrawableCompat.setTint(this, color)
            DrawableCompat.setTintMode(this, mode)
        }

    fun createTintedDrawable(drawable: Drawable?, color: ColorStateList, mode: PorterDuff.Mode): Drawable? = if (drawable == null)
        null
    else
        DrawableCompat.wrap(drawable).apply {
            DrawableCompat.setTintList(this, color)
            DrawableCompat.setTintMode(this, mode)
        }

}
