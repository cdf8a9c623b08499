/*
 * A fragment with no view that asks for the GET_ACCOUNTS permission through Dexter for its host
 * screen. The host calls attach from its activity or fragment. That reuses a fragment already
 * registered under the tag or adds a new one. The host then calls checkPermission with a listener,
 * and Dexter reports back through the listener built here. A grant is forwarded to the stored
 * listener. A rationale request shows a dialog that continues or cancels the request. A denial
 * finishes the host activity.
 */
package com.renrovik.changelogs.module

import android.Manifest
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.renrovik.changelogs.R
import com.renrovik.changelogs.ui.interfaces.PermissionGrantedListener

import timber.log.Timber

/**
 * Handles the permissions required to make this library work.
 * Attach this to a parent activity or fragment.
 */
class ContactsPermissionAddon : Fragment() {
    /**
     * checkPermission sets this, and the grant callback reads it, so each call replaces the
     * listener from an earlier call.
     */
    var listener: PermissionGrantedListener? = null

    companion object {
        val PERMISSION = Manifest.permission.GET_ACCOUNTS
        private val FRAG_TAG = "CONTACTS_PERMISSION_MODULE_TAG"

        /**
         * Call this within [Fragment.onCreateView] or [Fragment.onViewCreated]
         */
        fun attach(fragment: Fragment): ContactsPermissionAddon {
            return attach(fragment.childFragmentManager)
        }

        /**
         * Call this within [FragmentActivity.onCreate]
         */
        fun attach(activity: FragmentActivity): ContactsPermissionAddon {
            return attach(activity.supportFragmentManager)
        }

        // Create and attach the fragment to given parent's child fragment manager, if not found
        private fun attach(fragmentManager: FragmentManager): ContactsPermissionAddon {
            // Looking up the tag first means repeated attach calls on the same manager return the
            // existing instance instead of adding a second one. commit is asynchronous, so a newly
            // created fragment may not be added yet when it is returned.
            val thisFragment = fragmentManager.findFragmentByTag(FRAG_TAG)
                    ?: ContactsPermissionAddon().also {
                fragmentManager.beginTransaction()
                        .add(it, FRAG_TAG)
                        .commit()
            }
            // The cast holds only while no other fragment in this manager uses the same tag.
            return thisFragment as ContactsPermissionAddon
        }
    }

    /**
     * @param listener If we have permissions (or after we get permissions) then we get a callback here
     */
    fun checkPermission(listener: PermissionGrantedListener) {
        this.listener = listener
        // The listener is stored before Dexter is invoked because the grant callback reads it.
        Dexter.checkPermission(createBasicPermissionListener(), PERMISSION)
    }

    private fun createBasicPermissionListener(): PermissionListener {
        return object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                // A null response is dropped, so the stored listener is not called in that case.
                if (null != response) {
                    Timber.d("Permission granted: ${response.permissionName}")
                    listener?.onPermissionGranted(response.permissionName)
                }
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                // The dialog is built on the host activity's context.
                val context: Context = this@ContactsPermissionAddon.activity
                val builder = AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.dialog_why_we_need_contacts_permission))
                        .setPositiveButton(context.getString(R.string.action_ok), { dialog, _ ->
                            dialog?.dismiss()
                            if (null == token) {
                                Timber.e(NullPointerException(), "token was null!")
                            } else {
                                // Continuing lets Dexter go on with the permission request.
                                token.continuePermissionRequest()
                            }
                        })
                        .setNegativeButton(context.getString(R.string.action_cancel), { dialog, _ ->
                            dialog?.dismiss()
                            if (null != token) {
                                token.cancelPermissionRequest()
                            }
                        })
                        .setOnDismissListener { dialog ->
                            dialog?.dismiss() // this dismiss might be redundant
                            // A dismissal by back press or outside touch cancels the request in
                            // the same way as the Cancel button.
                            if (null != token) {
                                token.cancelPermissionRequest()
                            }
                        }
                builder.show()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                Timber.d("Permission denied: ${response?.permissionName}. Finishing activity")
                // A denial closes the whole host activity, not just this fragment. The safe call
                // does nothing when the fragment has no activity.
                activity?.finish()
            }
        }
    }
}
