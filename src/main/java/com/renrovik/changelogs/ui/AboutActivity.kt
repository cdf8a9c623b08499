/*
 * Shows the about screen. The base class sets the layout during super.onCreate, and only after
 * that can the lazily bound toolbar and version view be read. The toolbar then becomes the action
 * bar, with an up button that closes the screen.
 */
package com.renrovik.changelogs.ui

import android.os.Bundle
import android.widget.TextView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import butterknife.bindView
import com.renrovik.changelogs.R
import timber.log.Timber

class AboutActivity : BaseActivity() {
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val versionTV: TextView by bindView(R.id.version)

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("Loading AboutActivity")
        super.onCreate(savedInstanceState)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setTitle(getString(R.string.action_about))
                actionBar.setHomeButtonEnabled(true)
            }
        }
        // The two literal arguments fill the version_string format in this order: version name
        // first, then number.
        versionTV.text = String.format(getString(R.string.version_string),
                "1.1.2-release", 16)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_about
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up finishes this activity rather than opening a parent screen.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
