/*
 * Shows one app's details, looked up in the database by a package name passed in the arguments,
 * and colours the screen from the app icon. onCreateView reads the package name, onViewCreated
 * loads the record, and bindDataToView fills the views once it arrives on the main thread. The
 * icon drives a Palette whose swatch tints the toolbar, header, divider, status bar, text and
 * scroll glow. Menu colouring waits on createMenuObservable, which onCreateOptionsMenu notifies
 * after storing the menu. Play Store, launch and uninstall actions are shown only when an activity
 * can handle their intents, and toolbar items hide during action mode on API 22 and lower.
 */
package com.renrovik.changelogs.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.graphics.Palette
import android.support.v7.widget.Toolbar
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import butterknife.ButterKnife
import butterknife.bindView

import com.innahema.exceptions.NullArgumentException
import com.renrovik.changelogs.BaseApplication
import com.renrovik.changelogs.R
import com.renrovik.changelogs.adaptors.AppInfoBuilder
import com.renrovik.changelogs.business.Database
import com.renrovik.changelogs.event.ActionModeFinishedEvent
import com.renrovik.changelogs.event.ActionModeStartedEvent
import com.renrovik.changelogs.event.Bus
import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.ui.model.MostCorrectAppInfo
import com.renrovik.changelogs.ui.utils.MenuColorizer
import com.renrovik.changelogs.ui.utils.ScrollColorChanger
import com.renrovik.changelogs.ui.utils.TintUtils
import com.renrovik.changelogs.utils.EventBusUtils
import com.renrovik.changelogs.utils.hasHandlingActivity
import com.renrovik.changelogs.utils.SimpleObservable

import icepick.Icepick
import icepick.State

import java.text.DecimalFormat
import java.text.NumberFormat

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

import timber.log.Timber

class AppDetailsFragment : Fragment() {

    /**
     * Applied to the package and creator labels only when a palette swatch exists, so the
     * secondary lines look dimmer than the title.
     */
    private val ALPHA_PACKAGENAME = 0.5f // opacity of 50%
    private val ALPHA_AUTHOR = 0.80f // opacity of 80%

    val logoImageView: ImageView by bindView(R.id.app_detail_logo)
    val titleTextView: TextView by bindView(R.id.app_detail_title)
    val packageTextView: TextView by bindView(R.id.app_detail_package_name)
    val versionLocalTextView: TextView by bindView(R.id.app_detail_version_local)
    val versionOnlineTextView: TextView by bindView(R.id.app_detail_version_store)
    val updateAvailableButton: Button by bindView(R.id.app_detail_update_available)

    val headerView: View by bindView(R.id.app_detail_header)
    val creatorTextView: TextView by bindView(R.id.app_detail_creator)
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val sizeTextView: TextView by bindView(R.id.app_detail_size)
    val changelogTextView: TextView by bindView(R.id.app_detail_changelog)
    val changelogTitle: TextView by bindView(R.id.app_detail_changelog_title)
    val ratingTextView: TextView by bindView(R.id.app_detail_rating_value)
    val ratingsCountTextView: TextView by bindView(R.id.app_detail_ratings_count)
    val divider: View by bindView(R.id.app_detail_content_divider)
    val scrollView: ScrollView by bindView(R.id.app_detail_scroll)
    val hiddenNavIconHolder: ImageView by bindView(R.id.app_detail_toolbar_nav_icon_holder)

    /**
     * Saved and restored by Icepick, so the package name survives recreation even when it has been
     * changed from the argument value.
     */
    @State
    var packageName: String = ""

    /**
     * Set in onCreateOptionsMenu and read later by the menu-colouring observer, so that observer
     * needs the menu to exist first.
     */
    lateinit var menu: Menu

    /**
     * Connects the two async paths: bindDataToView registers the colouring step here, and
     * onCreateOptionsMenu notifies it once the menu field is set.
     */
    val createMenuObservable = SimpleObservable()

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var database: Database


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Injection and view binding must run before anything reads the injected database or the
        // bound views.
        val fragmentLayout = inflater!!.inflate(R.layout.fragment_app_details, container, false)

        BaseApplication.getAppComponent().inject(this)
        ButterKnife.bind(this, fragmentLayout)

        setHasOptionsMenu(true)

        // Arguments are required; newInstance is the path that supplies them.
        if (arguments == null) throw NullArgumentException(EXTRA_PACKAGE_NAME)
        packageName = arguments!!.getString(EXTRA_PACKAGE_NAME)

        Timber.d("Loading AppDetailsFragment for ${packageName}")

        // Runs after reading the argument, so a saved packageName, when present, replaces the
        // argument value.
        Icepick.restoreInstanceState(this, savedInstanceState)

        return fragmentLayout
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)


        if (!packageName.isBlank()) {

            // Null records are dropped, so an unknown package leaves the views unfilled; errors
            // are only logged.
            database.findByPackageName(packageName)
                    .filter { it != null }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( Action1 { item -> bindDataToView(item) },
                            Action1 { Timber.e(it, it.message) } )

        } else {
            // With a blank name no query runs and the layout stays as inflated.
            Timber.e(NullPointerException(), "Package name cannot be null")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        val packageManager = activity!!.packageManager

        inflater!!.inflate(R.menu.menu_app_detail_secondary, menu)

        this.menu = menu!!

        val storeMenuItem = menu.findItem(R.id.app_detail_menu_open_play_store)
        val launchMenuItem = menu.findItem(R.id.app_detail_menu_launch_app)
        val uninstallManuItem = menu.findItem(R.id.app_detail_menu_uninstall)

        // Check if the Play Store is installed on the device
        var intent: Intent? = createPlayStoreIntent()
        // Each item is visible only when some activity resolves its intent, e.g. no store app
        // means no store item.
        storeMenuItem.setVisible(intent.hasHandlingActivity(packageManager))

        // See if the app is uninstallable
        intent = createUninstallAppIntent()
        uninstallManuItem.setVisible(intent.hasHandlingActivity(packageManager))

        // Check if the app can be launched
        intent = packageManager.getLaunchIntentForPackage(packageName)
        launchMenuItem.setVisible(intent.hasHandlingActivity(packageManager))

        // Runs any colouring observer added by bindDataToView, now that menu is assigned.
        createMenuObservable.notifyObservers()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        item?.let {
            when (it.itemId) {
                R.id.app_detail_menu_open_play_store -> navigateToAppPlayStorePage()
                R.id.app_detail_menu_launch_app -> launchApp()
                R.id.app_detail_menu_uninstall -> uninstallApp()
            }
        }

        // Handled items still fall through to the superclass result, so the selection is not
        // reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Registration happens on each resume and is undone only in onDestroy, so events can
        // arrive while the fragment is paused.
        EventBusUtils.register(bus, this)
    }

    override fun onDestroy() {
        EventBusUtils.unregister(bus, this)

        super.onDestroy()
    }

    @Subscribe
    fun onCreateActionMode(event: ActionModeStartedEvent) {
        // The check is SDK_INT <= 22, so newer devices keep their toolbar items during action
        // mode.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            // hide toolbar items while the parent activity is in action mode
            setToolbarItemsVisibility(false)
        }
    }

    @Subscribe
    fun onDestroyActionMode(event: ActionModeFinishedEvent) {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            // show the toolbar items again after a half second delay
            Handler(Looper.getMainLooper()).postDelayed({
                this@AppDetailsFragment.setToolbarItemsVisibility(true)
            }, 500)
        }
    }

    private fun setToolbarItemsVisibility(show:Boolean) {
        // Only items declared without a group are hidden or shown.
        toolbar.getMenu().setGroupVisible(Menu.NONE, show)

        if (show) {
            toolbar.navigationIcon = hiddenNavIconHolder.background
        } else {
            // The current icon is parked in the holder view's background before being cleared, so
            // the show branch can put the same drawable back; reversing the order would lose it.
            hiddenNavIconHolder.background = toolbar.navigationIcon
            toolbar.navigationIcon = null
        }
    }

    private fun bindDataToView(app: AppInfo) {

        // Requests the icon at three times the dimension, e.g. 48 px becomes 144 px, so the
        // palette has more pixels to sample.
        val dimen = context!!.resources.getDimensionPixelSize(R.dimen.appDetailsIconSize) * 3
        val drawable = AppInfoBuilder.getAppIcon(context!!, app.packageName, dimen, dimen)
        val mostCorrectInfo = MostCorrectAppInfo(app)
        // True only when the store record has a non-blank version name, e.g. "2.1" gives true,
        // while null or "  " gives false; this flag gates the remote version, changelog, divider
        // and rating views.
        val updateAvailable = app.remoteAppInfo?.versionName?.isNullOrBlank()?.not() ?: false
        val appIsInstalled = app.localAppInfo != null

        // navigation icon, tinted below once the palette is known
        var overflowDrawable = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.ic_overflow_vertical, activity!!.theme)

        setViewVisibilityFromAppInfo(updateAvailable, appIsInstalled)

        // Both version strings use the same template with name and code, and fall back to " - ".
        val localVersionString: String = if (appIsInstalled) {
            String.format(getString(R.string.app_detail_installed_version_template), app.localAppInfo?.versionName, app.localAppInfo?.versionCode)
        } else {
            " - "
        }

        val remoteVersionString: String = if (updateAvailable) {
            String.format(getString(R.string.app_detail_installed_version_template), app.remoteAppInfo?.versionName, app.remoteAppInfo?.versionCode)
        } else {
            " - "
        }

        val changeLogTitle: String
        if (updateAvailable) {
            changeLogTitle = String.format(getString(R.string.app_detail_recent_changes_template), app.remoteAppInfo?.versionName)
        } else {
            changeLogTitle = getString(R.string.app_detail_changelog_unknown)
        }

        // Without store data the changelog shows a placeholder string instead of recent changes.
        val changeLogText = if (updateAvailable) mostCorrectInfo.getRecentChanges() else getString(R.string.app_detail_installed_version_unknown)

        if (updateAvailable) {
            divider.visibility = View.VISIBLE
        } else {
            // hide the divider
            divider.visibility = View.GONE
        }

        // make rating values pretty

        val ratingValue = mostCorrectInfo.getRating()

        // Formats to two decimals, e.g. "4.5" becomes "4.50"; null or blank gives "-".
        val ratingDisplayValue = if (!ratingValue.isNullOrBlank()) {
            val decimalFormatter = DecimalFormat("0.00")
            decimalFormatter.format(ratingValue.toDouble())
        } else {
            "-"
        }

        // display everything
        toolbar.setNavigationOnClickListener {
            activity!!.finish()
        }

        logoImageView.setImageDrawable(drawable)
        logoImageView.setOnClickListener { launchApp() }

        titleTextView.setText(mostCorrectInfo.getTitle())
        creatorTextView.setText(mostCorrectInfo.getCreator())
        versionLocalTextView.setText(localVersionString)
        versionOnlineTextView.setText(remoteVersionString)
        packageTextView.setText(mostCorrectInfo.getPackageName())
        sizeTextView.setText(Formatter.formatFileSize(activity, mostCorrectInfo.getInstallSize()))
        changelogTitle.text = changeLogTitle
        changelogTextView.text = changeLogText
        // The template receives the formatted rating, the maximum 5.0 and the ratings count, each
        // formatted for the default locale.
        ratingTextView.setText(getString(R.string.app_detail_rating_template, ratingDisplayValue, java.text.NumberFormat.getInstance().format(5.0), java.text.NumberFormat.getInstance().format(mostCorrectInfo.getRatingsCount())))
        ratingsCountTextView.setText(java.text.NumberFormat.getInstance().format(mostCorrectInfo.getRatingsCount()))

        // Color stuff
        // if the drawable icon loaded successfully use it to create the palette otherwise use the app logo.
        val palette: android.support.v7.graphics.Palette = if (drawable != null) {
            // Falls back to the app's own logo when the icon could not be loaded, so a palette is
            // always generated.
            Palette.from(bitmapFromDrawable(drawable)).generate()
        } else {
            Palette.from(bitmapFromDrawable(ResourcesCompat.getDrawable(resources,
                    R.mipmap.logo, activity!!.theme)!!)).generate()
        }

        // Use the preferred swatch, or fall back to the alternative one.
        val colorPalette = if (palette.vibrantSwatch == null) {
            palette.mutedSwatch
        } else {
            palette.vibrantSwatch
        }

        colorPalette?.let {

            tintTextViewLeftDrawable(it.rgb, sizeTextView)
            tintTextViewLeftDrawable(it.rgb, ratingTextView)
            tintTextViewLeftDrawable(it.rgb, ratingsCountTextView)
            ViewCompat.setBackgroundTintList(updateAvailableButton, ColorStateList.valueOf(it.rgb))
        }

        // Uses MostCorrectAppInfo's own update check, separate from the updateAvailable flag
        // above.
        updateAvailableButton.visibility = if (mostCorrectInfo.isUpdateAvailable()) View.VISIBLE else View.GONE
        updateAvailableButton.setOnClickListener {
            navigateToAppPlayStorePage()
        }

        // Apply the palette colours
        if (colorPalette != null) {
            toolbar.setBackgroundColor(colorPalette.rgb)

            // make the nav icon and menu icons legible against the toolbar background
            overflowDrawable = TintUtils.createTintedDrawable(overflowDrawable, colorPalette.titleTextColor)

            // Each call to this method adds one more observer; colouring happens only when
            // onCreateOptionsMenu notifies.
            createMenuObservable.addObserver { observable, data ->
                MenuColorizer.colorMenu(activity, menu, colorPalette.titleTextColor)
            }

            headerView.setBackgroundColor(colorPalette.rgb)
            divider.setBackgroundColor(colorPalette.rgb) // make the divider same as the toolbar

            // statusBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity!!.window.statusBarColor = colorPalette.rgb
            }

            val textViews = arrayOf(titleTextView, creatorTextView, packageTextView)

            for (tv in textViews) {
                tv.setTextColor(colorPalette.bodyTextColor)
            }

            // The alphas are set only here, so without a swatch these labels stay fully opaque.
            creatorTextView.alpha = ALPHA_AUTHOR
            packageTextView.alpha  = ALPHA_PACKAGENAME

            setScrollColor(colorPalette)
        }

        // Assigned last so it replaces any icon set earlier, tinted or not.
        toolbar.navigationIcon = overflowDrawable
    }

    private fun setScrollColor(colorPalette: Palette.Swatch) {
        ScrollColorChanger.setEdgeGlowColor(scrollView, colorPalette.rgb)
    }

    private fun uninstallApp() {
        val intent = createUninstallAppIntent()

        val packageManager = activity!!.packageManager
        // Starts the uninstall screen only when something resolves the intent; otherwise the tap
        // does nothing.
        val hasHandlingActivity = intent.hasHandlingActivity(packageManager)
        if (hasHandlingActivity) {
            startActivity(intent)
        }
    }

    private fun createUninstallAppIntent(): Intent {
        // uninstall the app
        val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
        // Builds a URI such as "package:com.example.app" from the current packageName.
        intent.data = Uri.parse("package:$packageName")
        return intent
    }

    private fun launchApp() {
        val launchIntent = activity!!.packageManager.getLaunchIntentForPackage(packageName)

        // Check there's a handling activity
        val packageManager = activity!!.packageManager
        // A package without a launcher entry yields no intent, and the tap on the logo or menu
        // item then does nothing.
        val applicationIsLaunchable = launchIntent.hasHandlingActivity(packageManager)

        if (applicationIsLaunchable) {
            startActivity(launchIntent)
        }
    }

    /**
     * Only hides views; nothing here shows them again, and appIsInstalled does not change the
     * result.
     */
    private fun setViewVisibilityFromAppInfo(updateAvailable: Boolean, appIsInstalled: Boolean) {

        // show or hide stuff based on whether store info is available
        if (!updateAvailable) {
            // without store info there are no rating values to show
            ratingTextView.setVisibility(View.GONE)
            ratingsCountTextView.setVisibility(View.GONE)
        }
    }

    private fun navigateToAppPlayStorePage() {
        val intent = createPlayStoreIntent()

        // Unlike the other actions, no resolve check happens first; a missing store app surfaces
        // as a toast with the exception message and a warning log.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
            Timber.w(e, e.message)
        }

    }

    private fun createPlayStoreIntent(): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = createPlayStoreLink()
        return intent
    }

    private fun tintTextViewLeftDrawable(color: Int, textView: TextView) {
        // Index 0 of compoundDrawables is the left drawable; the call below clears the top, right
        // and bottom slots.
        val drawable = textView.compoundDrawables[0]

        val tintedDrawable = TintUtils.createTintedDrawable(drawable, color)

        textView.setCompoundDrawablesWithIntrinsicBounds(tintedDrawable, null, null, null)
    }

    private fun createPlayStoreLink(): Uri {
        return Uri.parse("market://details?id=" + packageName)
    }

    private fun bitmapFromDrawable(drawable: Drawable): Bitmap {
        // The bitmap takes the drawable's intrinsic size, and the bounds fill the whole canvas so
        // the drawing covers every pixel the palette samples.
        val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bmp
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Saves the @State fields, packageName here, after the superclass has written its own
        // state.
        Icepick.saveInstanceState(this, outState);
    }

    companion object {

        private val EXTRA_PACKAGE_NAME = "extra_package_name"

        @JvmStatic
        fun newInstance(packageName: String):AppDetailsFragment {

            val fragment = AppDetailsFragment()

            val args = Bundle()
            args.putString(EXTRA_PACKAGE_NAME, packageName)
            fragment.arguments = args

            return fragment
        }
    }
}
