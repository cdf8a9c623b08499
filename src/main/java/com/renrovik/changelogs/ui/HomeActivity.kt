/*
 * Home screen that takes its market-session behaviour from the parent and registers itself on the
 * bus.
 */
package com.renrovik.changelogs.ui

import android.app.Activity
import com.renrovik.changelogs.R

class HomeActivity : AuthenticationAbstractActivity() {
    override fun getImplementingActivity(): Activity {
        return this
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_home
    }
}
