/*
 * Shows the app list held by observableData in a RecyclerView, keeps it sorted by the sorting
 * stored in preferences, and starts or stops ScanningService to refresh it. onCreateView injects
 * dependencies, and onViewCreated then wires everything up: the adapter over
 * observableData.getData(), a data observer that re-sorts that list and notifies the adapter, the
 * bus subscription, and a ScanningState observer. Refresh requests from swipe, the menu and
 * SessionCreatedEvent all go through refreshAllData, which does nothing while a scan is running.
 * ScanningState callbacks reach setRefreshing, which drives the spinner and swaps the toolbar item
 * between refresh and cancel. onDestroyView removes each registration made in onViewCreated.
 */
package com.renrovik.changelogs.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import butterknife.ButterKnife
import butterknife.bindView

import com.renrovik.changelogs.BaseApplication
import com.renrovik.changelogs.R
import com.renrovik.changelogs.business.InstalledPackages
import com.renrovik.changelogs.business.ObservableData
import com.renrovik.changelogs.configuration.Preferences
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.event.SessionCreatedEvent
import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.model.LocalAppInfo
import com.renrovik.changelogs.model.RefreshType
import com.renrovik.changelogs.model.RemoteAppInfo
import com.renrovik.changelogs.model.ScanningState
import com.renrovik.changelogs.service.ScanningService
import com.renrovik.changelogs.ui.AboutActivity
import com.renrovik.changelogs.ui.SettingsActivity
import com.renrovik.changelogs.ui.adaptors.AppInfoAdaptor
import com.renrovik.changelogs.ui.comparator.Comparators
import com.renrovik.changelogs.ui.comparator.Sorting
import com.renrovik.changelogs.ui.model.SortingMenuItem
import com.renrovik.changelogs.ui.utils.ColorUtils
import com.renrovik.changelogs.ui.utils.MenuColorizer
import com.renrovik.changelogs.ui.utils.RetainedFragment
import com.renrovik.changelogs.ui.utils.TintUtils
import com.renrovik.changelogs.utils.EventBusUtils
import com.renrovik.changelogs.utils.empty
import com.renrovik.changelogs.utils.hasHandlingActivity

import de.jonasrottmann.realmbrowser.RealmBrowser

import icepick.Icepick

import java.util.Collections
import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class HomeFragment : Fragment() {

    /**
     * These are assigned only by the inject call in onCreateView, so reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var observableData: ObservableData
    @Inject lateinit var bus: Bus
    @Inject lateinit var scanningState: ScanningState
    @Inject lateinit var preferences: Preferences

    /**
     * These view lookups need the inflated layout, so they are usable from onViewCreated on;
     * onDestroyView calls ButterKnife.unbind(this) on them.
     */
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val queryEditText: EditText by bindView(R.id.query_edit_text)
    val recyclerView: RecyclerView by bindView(R.id.list)
    val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_refresh_layout)
    /**
     * This stays null until onCreateOptionsMenu runs, and scanning callbacks can come earlier,
     * which is why setRefreshOrCancelIcon checks it before each use.
     */
    var refreshMenuItem: MenuItem? = null
    /**
     * This is null until initializeRecyclerView runs, so the data observer checks it before
     * notifying.
     */
    private var adapter: AppInfoAdaptor? = null
    @Inject lateinit var installedPackages: InstalledPackages
    /**
     * One instance is kept for the fragment's lifetime, so removeObserver in onDestroyView gets
     * the same object that onViewCreated added.
     */
    private val scanningStateObserver = RefreshingObserver(this)
    /**
     * This is kept only so that onDestroyView can pass the same observer to deleteObserver.
     */
    private var dataObserver: Observer? = null
    /**
     * The arguments map to subMenu.add as item id (0, 1, 2) and order (0 for all), followed by the
     * title string and the Sorting that a click applies.
     */
    private val sortByMenu = arrayOf(SortingMenuItem(0, 0, R.string.action_sort_updated, Sorting.ByRecentlyUpdated), SortingMenuItem(1, 0, R.string.action_sort_title, Sorting.ByTitle), SortingMenuItem(2, 0, R.string.action_sort_updatable, Sorting.ByHasUpdate))

    /**
     * This forwards each ScanningState change to the fragment: true shows the busy state and false
     * restores the idle state. Because it holds the fragment, onDestroyView must remove it.
     */
    class RefreshingObserver(val homeFragment: HomeFragment) : ScanningState.Observer {
        override fun update(refreshing: Boolean) {
            if (refreshing) {
                homeFragment.onStartedRefreshing()
            } else {
                homeFragment.onStoppedRefreshing()
            }
        }
    }

    /**
     * There is no backing field. Each read parses preferences.defaultSorting with Sorting.valueOf,
     * and each write stores sorting.value, so the choice persists across launches. Only
     * changeSortMethod assigns it.
     */
    internal var currentSorting: Sorting
        get() {
            return Sorting.valueOf(preferences.defaultSorting)
        }
        private set(sorting: Sorting) {
            preferences.defaultSorting = sorting.value
        }

    /**
     * This is recomputed on every access: the primary color darkened by 0.2. It reads resources,
     * so it needs the fragment to be attached.
     */
    private val menuItemColor: Int
        get() {
            return ColorUtils.darken(resources.getColor(R.color.primary), .2)
        }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("Loading HomeFragment")
        RetainedFragment.create(activity.supportFragmentManager, TAG_RETAINED_FRAGMENT)

        val view = inflater!!.inflate(R.layout.fragment_home, container, false)

        // Injection must come before onViewCreated, which reads observableData, bus and
        // scanningState at once.
        BaseApplication.getAppComponent().inject(this)
        // This restores any Icepick-saved fields, which onSaveInstanceState stored.
        Icepick.restoreInstanceState(this, savedInstanceState)
        // Without this flag, onCreateOptionsMenu is never called, and refreshMenuItem stays null.
        setHasOptionsMenu(true)

        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {

        // The adapter must exist before the data observer is registered, since the observer only
        // notifies a non-null adapter.
        initializeRecyclerView()
        bindDataSourceToView()
        EventBusUtils.register(bus, this)
        // From here until onDestroyView, every scanning-state change calls setRefreshing through
        // RefreshingObserver.
        scanningState.addObserver(scanningStateObserver)
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_indicator_1, R.color.refresh_indicator_2, R.color.primary)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Swipe, the refresh menu item and SessionCreatedEvent all use RefreshType.ALL.
                refreshAllData(RefreshType.ALL)
            }
        })

        toolbar.title = getString(R.string.title_home)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        super.onViewCreated(view, savedInstanceState)
    }


    override fun onResume() {
        super.onResume()
        // The spinner and icon are re-synced with the current scan state on every resume,
        // including the first one after the view is created.
        setRefreshing(scanningState.isRefreshing)
    }

    // region Menu

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.home, menu)

        val subMenu = menu!!.findItem(R.id.action_sort).subMenu
        refreshMenuItem = menu.findItem(R.id.action_refresh)

        // Each sort option joins group 1 and starts checked only if it matches the stored sorting.
        // A click persists the new sorting, re-sorts the data and checks that entry.
        for (item in sortByMenu) {
            val sortMenuItem = subMenu.add(1, item.id, item.index, item.title)
            sortMenuItem.setChecked(currentSorting == item.comparator)
            sortMenuItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                    changeSortMethod(item.comparator)
                    sortMenuItem.isChecked = true
                    return true
                }
            })
        }

        // Both debug entries are hidden and disabled here, so their branches in
        // onOptionsItemSelected run only if something enables them again.
        menu.findItem(R.id.action_trigger_exception).isEnabled = false
        menu.findItem(R.id.action_trigger_exception).isVisible = false
        menu.findItem(R.id.action_open_db_browser).isEnabled = false
        menu.findItem(R.id.action_open_db_browser).isVisible = false

        // Making group 1 exclusive means checking one sort entry unchecks the others, so at most
        // one shows as selected.
        subMenu.setGroupCheckable(1, true, true)

        // This uses the same tint that setRefreshOrCancelIcon applies when it swaps the refresh
        // icon.
        MenuColorizer.colorMenu(activity, menu, menuItemColor)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Branches that return true consume the click. The feedback and database-browser branches
        // fall through and return the superclass result.
        when (item!!.itemId) {
            R.id.action_trigger_exception -> throw Exception("Triggered exception from menu")
            R.id.action_send_feedback -> sendFeedback()
            R.id.action_open_db_browser -> {
                // The three Realm model classes are registered before the browser is opened on the
                // file named "default.realm".
                RealmBrowser.getInstance().addRealmModel(AppInfo::class.java, LocalAppInfo::class.java, RemoteAppInfo::class.java)
                RealmBrowser.startRealmModelsActivity(activity, "default.realm")
            }
            R.id.action_refresh -> {
                refreshAllData(RefreshType.ALL)
                return true
            }
            R.id.action_about -> {
                startActivity(Intent(activity, AboutActivity::class.java))
                return true
            }
            R.id.action_preferences -> {
                startActivity(Intent(activity, SettingsActivity::class.java))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region Save & Cleanup

    override fun onSaveInstanceState(outState: Bundle?) {
        // This saves the Icepick-annotated fields that onCreateView restores.
        Icepick.saveInstanceState(this, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Each registration made in onViewCreated is undone here, before ButterKnife releases the
        // views.
        EventBusUtils.unregister(bus, this)
        scanningState.removeObserver(scanningStateObserver)
        observableData.deleteObserver(dataObserver)

        ButterKnife.unbind(this)
        super.onDestroyView()
    }

    // endregion

    fun onStartedRefreshing() {
        Timber.d("Started refreshing")
        setRefreshing(true)
    }

    fun onStoppedRefreshing() {
        Timber.d("Stopped refreshing")
        setRefreshing(false)
    }


    @Subscribe
    fun onEventMainThread(event: SessionCreatedEvent) {
        Timber.d("Received %s in %s", event.toString(), toString())
        refreshAllData(RefreshType.ALL)

    }

    /**
     * The update is posted to the layout's queue so that it runs on the main thread. The spinner
     * follows the argument, but the icon reads scanningState.isRefreshing when the runnable runs.
     * For example, if setRefreshing(false) is posted and a new scan starts before it runs, the
     * spinner stops while the icon shows cancel.
     */
    fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.post(object : Runnable {
            override fun run() {
                swipeRefreshLayout.isRefreshing = refreshing
                setRefreshOrCancelIcon(scanningState.isRefreshing)
            }
        })
    }

    private fun bindDataSourceToView() {
        // Each notification sorts the list returned by getData, using the sorting read from
        // preferences at that moment, then redraws the adapter if it exists.
        dataObserver = object : Observer {
            override fun update(observable: Observable?, o: Any?) {
                val sorting = currentSorting
                Collections.sort(observableData.getData(), Comparators.get(sorting))

                if (adapter != null)
                    adapter!!.notifyDataSetChanged()
            }
        }
        observableData.addObserver(dataObserver)
    }

    /**
     * The adapter is built over the list from observableData.getData(), which the data observer
     * sorts.
     */
    private fun initializeRecyclerView() {
        recyclerView.setHasFixedSize(true)

        val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        adapter = AppInfoAdaptor(activity, observableData.getData())
        recyclerView.adapter = adapter
    }

    /**
     * A request made while a scan is running is dropped, not queued. Otherwise the local apps are
     * rescanned, updates are downloaded with the given type and current sorting, and the icon is
     * set from scanningState as read again after starting.
     */
    internal fun refreshAllData(@RefreshType.RefreshTypeDef refreshType: Int) {
        if (!scanningState.isRefreshing) {
            ScanningService.refreshLocalApps(activity, currentSorting)
            ScanningService.downloadUpdates(activity, refreshType, currentSorting)
            setRefreshOrCancelIcon(scanningState.isRefreshing)
        }
    }

    /**
     * This returns early when the fragment is detached, because posted runnables can run after
     * detaching and resources would fail. A listener that returns true handles the click before
     * onOptionsItemSelected, so once this runs, the refresh item's click goes to cancelRefresh or
     * refreshAllData directly.
     */
    @MainThread
    internal fun setRefreshOrCancelIcon(refreshing: Boolean) {
        if (!isAdded) return

        if (refreshing) {
            val cancelIcon = R.drawable.ic_clear_white_24dp
            val drawable = TintUtils.createTintedDrawable(resources.getDrawable(cancelIcon), menuItemColor)
            if (refreshMenuItem != null)
                refreshMenuItem!!.icon = drawable
            if (refreshMenuItem != null)
                refreshMenuItem!!.setTitle(R.string.action_cancel_refresh)
            if (refreshMenuItem != null)
                refreshMenuItem!!.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        cancelRefresh()
                        return true
                    }
                })

        } else {
            val refreshIcon = R.drawable.ic_refresh_white_24dp
            val drawable = TintUtils.createTintedDrawable(resources.getDrawable(refreshIcon), menuItemColor)
            if (refreshMenuItem != null)
                refreshMenuItem!!.icon = drawable
            if (refreshMenuItem != null)
                refreshMenuItem!!.setTitle(R.string.action_refresh)
            if (refreshMenuItem != null)
                refreshMenuItem!!.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        refreshAllData(RefreshType.ALL)
                        return true
                    }
                })
        }
    }

    /**
     * This stops the service; the resulting idle state arrives through the ScanningState observer,
     * not here.
     */
    internal fun cancelRefresh() {
        ScanningService.stop(activity)
    }

    /**
     * The new sorting is saved first, so that later data-observer updates sort with the same
     * comparator.
     */
    internal fun changeSortMethod(sorting: Sorting) {
        currentSorting = sorting
        Timber.i("Sorting set to " + currentSorting)
        val comparator = Comparators.get(currentSorting)
        observableData.sort(comparator)
    }

    @Deprecated("")
    fun onClickExecuteQuery() {
        // Any failure while building or sending the query is logged and shown as a long toast with
        // the exception message.
        try {
            query(queryEditText.text.toString())
        } catch (e: Exception) {
            Timber.e(e, e.message)
            showToastOnMainThread(e.message)
        }

    }

    @Deprecated("")
    private fun query(query: String) {
        // The single query is sent as a one-element list under ScanningService.EXTRA_QUERIES.
        val lines = ArrayList<String>()
        lines.add(query)

        val service = Intent(activity, ScanningService::class.java)
        service.putStringArrayListExtra(ScanningService.EXTRA_QUERIES, lines)
        activity.startService(service)
    }

    private fun showToastOnMainThread(text: String?) {
        // runOnUiThread runs the toast at once on the UI thread and posts it from any other
        // thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun sendFeedback() {
        // This is a mailto SENDTO intent with the recipient and subject taken from string
        // resources.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.feedback_recipient)))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
        emailIntent.type = "message/rfc822"
        emailIntent.data = Uri.parse("mailto:")
        val packageManager = activity.packageManager
        // A handler is checked for first, and ActivityNotFoundException is still caught and logged
        // in case launching fails anyway. With no handler, a warning toast is shown instead.
        if (emailIntent.hasHandlingActivity(packageManager)) {
            try {
                startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e.message)
            }

        } else {
            showToastOnMainThread(getString(R.string.warning_no_mail_apps_installed))
        }
    }

    /**
     * These are five sample entries, each passing the same string as package name and
     * RemoteAppInfo argument; initMockData fills in their local and remote fields.
     */
    val mockData = arrayListOf(
            AppInfo("flasher", LocalAppInfo(String.empty), RemoteAppInfo("flasher")),
            AppInfo("pay", LocalAppInfo(String.empty), RemoteAppInfo("pay")),
            AppInfo("SpyCleaner", LocalAppInfo(String.empty), RemoteAppInfo("SpyCleaner")),
            AppInfo("ram", LocalAppInfo(String.empty), RemoteAppInfo("ram")),
            AppInfo("Raddit", LocalAppInfo(String.empty), RemoteAppInfo("Raddit")))

    private fun initMockData() {
        mockData[0].localAppInfo!!.appId = "0"
        mockData[0].localAppInfo!!.lastUpdated = 0
        mockData[0].localAppInfo!!.packageName = mockData[0].packageName
        mockData[0].localAppInfo!!.title = "100k Lux Flashlight"
        mockData[0].localAppInfo!!.versionCode = 1
        mockData[0].localAppInfo!!.versionName = "1"


        mockData[0].remoteAppInfo!!.creator = "Mock Data"
        mockData[0].remoteAppInfo!!.description = "Mock Data"
        mockData[0].remoteAppInfo!!.downloadsCount = 10000000
        mockData[0].remoteAppInfo!!.installSize = 120304
        mockData[0].remoteAppInfo!!.lastCheckedForUpdate = 1
        mockData[0].remoteAppInfo!!.ratingsCount = 5
        mockData[0].remoteAppInfo!!.recentChanges = "Even brighter than before!"


        mockData[1].localAppInfo!!.appId = "1"
        mockData[1].localAppInfo!!.lastUpdated = 0
        mockData[1].localAppInfo!!.packageName = mockData[0].packageName
        mockData[1].localAppInfo!!.title = "PayVile"
        mockData[1].localAppInfo!!.versionCode = 1
        mockData[1].localAppInfo!!.versionName = "1"


        mockData[0].remoteAppInfo!!.creator = "Mock Data"
        mockData[0].remoteAppInfo!!.description = "Mock Data"
        mockData[0].remoteAppInfo!!.downloadsCount = 10000000
        mockData[0].remoteAppInfo!!.installSize = 120304
        mockData[0].remoteAppInfo!!.lastCheckedForUpdate = 1
        mockData[0].remoteAppInfo!!.ratingsCount = 5
        mockData[0].remoteAppInfo!!.recentChanges = "Wait even longer or pay up!!"


        mockData[2].localAppInfo!!.appId = "2"
        mockData[2].localAppInfo!!.lastUpdated = 0
        mockData[2].localAppInfo!!.packageName = mockData[0].packageName
        mockData[2].localAppInfo!!.title = "SpyCleaner"
        mockData[2].localAppInfo!!.versionCode = 1
        mockData[2].localAppInfo!!.versionName = "1"


        mockData[0].remoteAppInfo!!.creator = "Mock Data"
        mockData[0].remoteAppInfo!!.description = "Mock Data"
        mockData[0].remoteAppInfo!!.downloadsCount = 10000000
        mockData[0].remoteAppInfo!!.installSize = 120304
        mockData[0].remoteAppInfo!!.lastCheckedForUpdate = 1
        mockData[0].remoteAppInfo!!.ratingsCount = 5
        mockData[0].remoteAppInfo!!.recentChanges = "Steals more of your data while pretending to clean your phone!"


        mockData[3].localAppInfo!!.appId = "3"
        mockData[3].localAppInfo!!.lastUpdated = 0
        mockData[3].localAppInfo!!.packageName = mockData[0].packageName
        mockData[3].localAppInfo!!.title = "RAM Degreaser"
        mockData[3].localAppInfo!!.versionCode = 1
        mockData[3].localAppInfo!!.versionName = "1"


        mockData[0].remoteAppInfo!!.creator = "Mock Data"
        mockData[0].remoteAppInfo!!.description = "Mock Data"
        mockData[0].remoteAppInfo!!.downloadsCount = 10000000
        mockData[0].remoteAppInfo!!.installSize = 120304
        mockData[0].remoteAppInfo!!.lastCheckedForUpdate = 1
        mockData[0].remoteAppInfo!!.ratingsCount = 5
        mockData[0].remoteAppInfo!!.recentChanges = "Even brighter than before!"


        mockData[4].localAppInfo!!.appId = "4"
        mockData[4].localAppInfo!!.lastUpdated = 0
        mockData[4].localAppInfo!!.packageName = mockData[0].packageName
        mockData[4].localAppInfo!!.title = "Raddit"
        mockData[4].localAppInfo!!.versionCode = 1
        mockData[4].localAppInfo!!.versionName = "1"


        mockData[0].remoteAppInfo!!.creator = "Mock Data"
        mockData[0].remoteAppInfo!!.description = "Mock Data"
        mockData[0].remoteAppInfo!!.downloadsCount = 10000000
        mockData[0].remoteAppInfo!!.installSize = 120304
        mockData[0].remoteAppInfo!!.lastCheckedForUpdate = 1
        mockData[0].remoteAppInfo!!.ratingsCount = 5
        mockData[0].remoteAppInfo!!.recentChanges = "Even brighter than before!"
    }

    companion object {
        /**
         * onCreateView passes this tag to RetainedFragment.create on the activity's fragment
         * manager.
         */
        internal val TAG_RETAINED_FRAGMENT = "HomeActivity_retained_fragment"
        private val TAG_RETAINED_FRAGMENT_DATA = TAG_RETAINED_FRAGMENT + "_data"

        /**
         * This returns a new fragment with no arguments bundle; all its state comes from injection
         * and preferences.
         */
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            return fragment
        }
    }
}
