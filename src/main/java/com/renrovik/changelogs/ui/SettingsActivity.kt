/*
 * Hosts the settings fragment in the container view, under a toolbar that acts as the action bar;
 * up closes the activity. It extends AppCompatActivity directly, so it sets its layout itself.
 */
package com.renrovik.changelogs.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import butterknife.ButterKnife
import com.renrovik.changelogs.R
import com.renrovik.changelogs.ui.fragment.SettingsFragment

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        // The lookup depends on setContentView having run, so it comes after it.
        val toolbar = ButterKnife.findById<Toolbar>(this, R.id.toolbar)
        toolbar.setTitle(R.string.action_settings)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
        }

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Replace keeps one fragment in the container. Because this runs on every onCreate, a
        // recreated activity gets a new SettingsFragment instance.
        supportFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment.newInstance()).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }
}
