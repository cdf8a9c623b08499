/*
 * Single-method callback that receives the name of a granted permission.
 */
package com.renrovik.changelogs.ui.interfaces

/** Told when a permission the app asked for is granted. */
interface PermissionGrantedListener {
    fun onPermissionGranted(permission: String)
}
