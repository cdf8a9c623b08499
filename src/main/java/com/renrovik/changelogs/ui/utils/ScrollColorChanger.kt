/*
 * Tints a ScrollView's overscroll glow, choosing between the public call and reflection by SDK
 * level.
 */
package com.renrovik.changelogs.ui.utils

import android.os.Build
import android.support.annotation.ColorInt
import android.widget.EdgeEffect
import android.widget.ScrollView

object ScrollColorChanger {

    /**
     * Tints the glow shown when the scroll view is pulled past its top or bottom. Before API 29
     * there is no public call, so the scroll view's two EdgeEffect fields are tinted; before API 21
     * the glow keeps its colour.
     */
    fun setEdgeGlowColor(scrollView: ScrollView, @ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            scrollView.setEdgeEffectColor(color)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (name in arrayOf("mEdgeGlowTop", "mEdgeGlowBottom")) {
                val field = ScrollView::class.java.getDeclaredField(name)
                // The fields are private to ScrollView, so access is opened before get; each
                // EdgeEffect object is then tinted, and the scroll view keeps drawing with it.
                field.isAccessible = true
                (field.get(scrollView) as EdgeEffect).color = color
            }
        }
    }
}
