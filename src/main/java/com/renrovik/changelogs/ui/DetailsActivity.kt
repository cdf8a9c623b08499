/*
 * Hosts the details screen for one package. onCreate injects the bus first. On a fresh start it
 * then places an AppDetailsFragment, built from the package-name extra, into R.id.container. While
 * the activity runs, each start and finish of a support action mode is relayed as an event on that
 * bus. The bus must therefore be injected in onCreate before any action mode can begin.
 */
package com.renrovik.changelogs.ui

import android.os.Bundle
import android.support.v7.view.ActionMode
import com.renrovik.changelogs.BaseApplication
import com.renrovik.changelogs.R
import com.renrovik.changelogs.event.ActionModeFinishedEvent
import com.renrovik.changelogs.event.ActionModeStartedEvent
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.ui.fragment.AppDetailsFragment
import com.renrovik.changelogs.utils.empty
import javax.inject.Inject
import timber.log.Timber

/**
 * Shows the details of the app named by EXTRA_PACKAGE_NAME. The fragment brings its own toolbar.
 */
class DetailsActivity : BaseActivity() {

    /**
     * Set by the inject call in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var bus: Bus

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("Loading DetailsActivity")
        super.onCreate(savedInstanceState)
        BaseApplication.getAppComponent().inject(this)

        // After a restore the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            // A missing extra is shown like a blank one: the empty screen.
            val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME) ?: String.empty
            // commit() schedules the transaction instead of running it at once, so the fragment is
            // attached after onCreate returns.
            supportFragmentManager.beginTransaction().replace(R.id.container, AppDetailsFragment.newInstance(packageName)).commit()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_details
    }

    // The fragment listens for these to hide and show its toolbar items.
    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        bus.post(ActionModeStartedEvent())
    }

    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        bus.post(ActionModeFinishedEvent())
    }

    companion object {
        const val EXTRA_PACKAGE_NAME = "extra_package_name"
    }
}
