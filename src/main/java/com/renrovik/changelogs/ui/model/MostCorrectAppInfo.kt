/*
 * Merges a remote and a local description of one app into single display values. Every getter
 * reads the current appInfo on each call, so a setAppInfo call changes all later results. Most
 * fields prefer the remote value and fall back to the local one, treating empty strings and zero
 * as absent. Several fields come only from the remote side, and isUpdateAvailable compares the two
 * sides' version codes.
 */
package com.renrovik.changelogs.ui.model

import com.renrovik.changelogs.model.AppInfo
import com.renrovik.changelogs.utils.StringUtils

class MostCorrectAppInfo(private var appInfo: AppInfo) {

    fun setAppInfo(appInfo: AppInfo) {
        this.appInfo = appInfo
    }

    fun getPackageName(): String = appInfo.packageName

    /**
     * The remote title wins when it is non-empty, then the local title, else an empty string; a
     * null remoteAppInfo just skips to the local check.
     */
    fun getTitle(): String {
        appInfo.remoteAppInfo?.title?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }

        appInfo.localAppInfo?.title?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }
        return ""
    }

    /**
     * Returns the remote size if nonzero, else the local size if nonzero, else 0; when
     * remoteAppInfo is null, the local size is returned as is, with 0 if it is absent.
     */
    fun getInstallSize(): Long = appInfo.remoteAppInfo?.installSize?.let {
        if (it != 0L) {
            return it
        }
        return@let appInfo.localAppInfo?.installSize?.let {
            if (it != 0L) {
                return it
            }
            return@let 0L
        } ?: 0L
    } ?: appInfo.localAppInfo?.installSize ?: 0L

    /**
     * Read from the remote side only; a null count and a zero count both give 0.
     */
    fun getRatingsCount(): Long = appInfo.remoteAppInfo?.ratingsCount?.let {
        if (it != 0L) {
            return it
        }
        return@let 0L
    } ?: 0L

    /**
     * Remote-only: a null or empty value yields an empty string, and the getters below follow the
     * same shape.
     */
    fun getCategory(): String {
        appInfo.remoteAppInfo?.category?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }
        return ""
    }

    fun getDescription(): String {
        appInfo.remoteAppInfo?.description?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }
        return ""
    }


    fun getRating(): String {
        appInfo.remoteAppInfo?.rating?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }
        return ""
    }

    fun getCreatorId(): String {
        appInfo.remoteAppInfo?.creatorId?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }
        return ""
    }

    fun getRecentChanges(): String {
        appInfo.remoteAppInfo?.recentChanges?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }
        return ""
    }

    /**
     * The remote creator goes through StringUtils.stripApostrophes before it is returned, and
     * there is no local fallback.
     */
    fun getCreator(): String {
        appInfo.remoteAppInfo?.creator?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return StringUtils.stripApostrophes(it)
            }
        }
        return ""
    }

    fun getAppId(): String {
        appInfo.remoteAppInfo?.appId?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }

        appInfo.localAppInfo?.appId?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }

        return ""
    }

    fun getVersionName(): String {
        appInfo.remoteAppInfo?.versionName?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }

        appInfo.localAppInfo?.versionName?.let {
            if (!StringUtils.isNullOrEmpty(it)) {
                return it
            }
        }
        return ""
    }

    /**
     * Zero counts as missing and -1 is the fallback: remote 0 with local 42 gives 42, both 0 gives
     * -1, and a null remote side checks only the local code.
     */
    fun getVersionCode(): Int = appInfo.remoteAppInfo?.versionCode?.let {
        if (it != 0) {
            return it
        }
        return@let appInfo.localAppInfo?.versionCode?.let {
            if (it != 0) {
                return it
            }
            return@let -1
        } ?: -1
    } ?: appInfo.localAppInfo?.versionCode?.let {
        if (it != 0) {
            return it
        }
        return@let -1
    } ?: -1

    /**
     * Uses the same fallback order as getInstallSize: the remote timestamp if nonzero, then the
     * local one, then 0.
     */
    fun getMostRecentUpdateDate(): Long = appInfo.remoteAppInfo?.lastUpdated?.let {
        if (it != 0L) {
            return it
        }
        return@let appInfo.localAppInfo?.lastUpdated?.let {
            if (it != 0L) {
                return it
            }
            return@let 0L
        } ?: 0L
    } ?: appInfo.localAppInfo?.lastUpdated ?: 0L

    fun getMostRecentLocalUpdateDate(): Long = appInfo.localAppInfo?.lastUpdated?.let {
        if (it != 0L) {
            return it
        }
        return@let 0L
    } ?: 0L

    fun getMostRecentRemoteUpdateDate(): Long = appInfo.remoteAppInfo?.lastUpdated?.let {
        if (it != 0L) {
            return it
        }
        return@let 0L
    } ?: 0L

    /**
     * With only remote info this returns true, and with only local info it returns false. With
     * both, remote 12 against local 10 gives true and equal codes give false; zero codes are
     * compared as they are.
     */
    fun isUpdateAvailable(): Boolean = when {
        appInfo.localAppInfo == null && appInfo.remoteAppInfo != null -> true
        appInfo.localAppInfo != null && appInfo.remoteAppInfo == null -> false
        appInfo.localAppInfo == null && appInfo.remoteAppInfo == null -> false
        appInfo.remoteAppInfo != null && appInfo.localAppInfo != null -> appInfo.remoteAppInfo!!.versionCode > appInfo.localAppInfo!!.versionCode
        else -> false
    }


}
