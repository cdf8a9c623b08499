// Stand-in for the butterknife `bindView` Kotlin delegates, which were never published as an
// artifact: each property looks its view up by id when first read and keeps it once found.
package butterknife

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        LazyView { activity -> activity.findViewById<V>(id) }

/** Read it only while the fragment has its view (from onViewCreated on). */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
        LazyView { fragment -> fragment.view!!.findViewById<V>(id) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        LazyView { holder -> holder.itemView.findViewById<V>(id) }

private class LazyView<T, V>(private val find: (T) -> V?) : ReadOnlyProperty<T, V> {
    private var view: V? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        // An id that is not found gives null and is looked up again on the next read, where
        // KotterKnife throws IllegalStateException.
        if (view == null) {
            view = find(thisRef)
        }
        @Suppress("UNCHECKED_CAST")
        return view as V
    }
}
