/*
 * Common base for screens. It wraps the base context with Calligraphy before creation, then in
 * onCreate sets the subclass's layout and calls bindViews. Subclasses can therefore use views only
 * after super.onCreate returns.
 */
package com.renrovik.changelogs.ui

import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.app.AppCompatActivity
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class BaseActivity : AppCompatActivity() {

    @LayoutRes
    protected abstract fun getLayoutResourceId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResourceId())
        bindViews()
    }

    protected fun bindViews() {
        // NO-OP
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
