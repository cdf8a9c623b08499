/*
 * A RecyclerView adapter that shows a list of AppInfo entries as cards, each with an icon, title,
 * version, creator, last-update date, recent changes and an update badge. One MostCorrectAppInfo
 * instance is shared by every row: onBindViewHolder loads each item into it and then reads all
 * display values from it, so those reads must follow setAppInfo. Icons come from a Picasso
 * instance that has an AppIconRequestHandler attached and shows a tinted default icon as the
 * placeholder. Tapping a row opens DetailsActivity with the package name that binding stored in
 * the holder.
 */
package com.renrovik.changelogs.ui.adaptors

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.bindView

import com.squareup.picasso.Picasso
import com.renrovik.changelogs.R
import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.ui.AppIconRequestHandler
import com.renrovik.changelogs.ui.DetailsActivity
import com.renrovik.changelogs.ui.model.MostCorrectAppInfo
import com.renrovik.changelogs.ui.utils.TintUtils
import com.renrovik.changelogs.utils.empty

class AppInfoAdaptor(
        private val context: FragmentActivity,
        private val data: List<AppInfo>) : RecyclerView.Adapter<AppInfoAdaptor.ViewHolder>() {

    /**
     * Reused for every bound row and overwritten by each setAppInfo call, so its values belong
     * only to the item most recently bound.
     */
    private val mostCorrectAppInfo = MostCorrectAppInfo(AppInfo(String.empty))
    private val defaultIcon: Drawable

    private val picasso: Picasso

    init {

        this.defaultIcon = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_android_2x, context.theme)!!
        // SRC_ATOP tints only the opaque pixels of the drawable, so the icon keeps its shape in
        // the blue colour.
        defaultIcon.setColorFilter(ContextCompat.getColor(context, R.color.material_lightBlueA700), PorterDuff.Mode.SRC_ATOP)
        // Icons are requested at twice the dimension size; for example, a 48px appIcon dimension
        // gives a 96x96 request.
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.appIcon) * 2
        picasso = Picasso.Builder(context)
                .addRequestHandler(AppIconRequestHandler(context, iconSize, iconSize))
                .build()
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Set during binding; a click on a holder that was never bound would read it before it has
         * a value.
         */
        lateinit var packageName: String

        val icon: ImageView by bindView(R.id.icon)
        val title: TextView by bindView(R.id.title)
        val updateBadge: ImageView by bindView(R.id.updateBadge)
        val version: TextView by bindView(R.id.version)
        val creator: TextView by bindView(R.id.creator)
        val changesLayout: ViewGroup by bindView(R.id.changesLayout)
        val changesLastUpdated: TextView by bindView(R.id.changesLastUpdated)
        val changes: TextView by bindView(R.id.changes)
        val background: View by bindView(R.id.background)
        val divider: View by bindView(R.id.divider)

        init {
            ButterKnife.bind(this, v)
            // The badge gets a tinted copy of its own drawable as its background.
            updateBadge.setBackground(TintUtils.createTintedDrawable(updateBadge.drawable, ContextCompat.getColor(context, R.color.material_redA100)))
            background.setOnClickListener { onClickItem() }
        }

        internal fun onClickItem() {
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra(DetailsActivity.EXTRA_PACKAGE_NAME, packageName)

            // Both API levels start the details screen the same way
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.startActivity(intent)
            } else
                context.startActivity(intent)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding does nothing at all when the list is empty.
        if (data.size > 0) {
            val info = data [position]

            // Must run first: the getters below and getLastUpdatedText all read from the shared
            // instance.
            mostCorrectAppInfo.setAppInfo(info)

            holder.packageName = mostCorrectAppInfo.getPackageName()

            loadIcon(info, holder)

            holder.title.text = mostCorrectAppInfo.getTitle()
            holder.version.text = mostCorrectAppInfo.getVersionName()
            holder.creator.text = mostCorrectAppInfo.getCreator()
            holder.changesLastUpdated.text = getLastUpdatedText()
            holder.changes.text = mostCorrectAppInfo.getRecentChanges()
            // Hides the whole changes section when there is no change text or it is only
            // whitespace.
            holder.changesLayout.visibility = if (holder.changes.text.isNullOrBlank())
                View.GONE else View.VISIBLE

            // Hides the divider under the last row only; with 5 items, position 4 has no divider.
            holder.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
            holder.updateBadge.visibility = if (mostCorrectAppInfo.isUpdateAvailable()) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_app_info, parent, false))
    }

    private fun loadIcon(info: AppInfo, holder: ViewHolder) {
        // The package name is the load key, and the tinted default icon shows until the image is
        // set.
        picasso.load(info.packageName)
                .placeholder(defaultIcon)
                .into(holder.icon)
    }

    private fun getLastUpdatedText(): String {
        val lastUpdated: String

        // A date of 0 or below counts as never updated; a positive value is formatted as a medium
        // date in the device's date format.
        if (mostCorrectAppInfo.getMostRecentUpdateDate() > 0) {
            val dateFormat = DateFormat.getMediumDateFormat(context)
            lastUpdated = dateFormat.format(mostCorrectAppInfo.getMostRecentUpdateDate())
        } else
            lastUpdated = context.resources.getString(R.string.listItem_appInfo_neverUpdated)

        return lastUpdated
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
