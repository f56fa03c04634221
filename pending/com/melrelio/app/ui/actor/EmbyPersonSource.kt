/*
 * Bundles a person id with a source identifier, a flag, a connection configuration, optional auth
 * and a media source type, and makes the bundle Parcelable. Equality, hashing and the string form
 * all cover the same six fields. writeToParcel fixes the field order that CREATOR must read back.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable
import app.emby.Auth
import app.emby.ConnectConfig
import com.melrelio.app.service.MediaSourceType

internal class EmbyPersonSource(
    private val sourceIdentifier: String?,
    val personId: String,
    val isFeiniu: Boolean,
    val connectConfig: ConnectConfig,
    val auth: Auth?,
    val mediaSourceType: MediaSourceType
) : BuildInfo() {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmbyPersonSource) return false
        if (sourceIdentifier != other.sourceIdentifier) return false
        if (personId != other.personId) return false
        if (isFeiniu != other.isFeiniu) return false
        if (connectConfig != other.connectConfig) return false
        if (auth != other.auth) return false
        return mediaSourceType == other.mediaSourceType
    }

    override fun hashCode(): Int {
        // A null sourceIdentifier or auth contributes 0. Each step adds the next field and
        // multiplies by 31, so reordering these lines changes every hash.
        var result = (sourceIdentifier?.hashCode() ?: 0) * 31
        result = (personId.hashCode() + result) * 31
        result = (isFeiniu.hashCode() + result) * 31
        result = (connectConfig.hashCode() + result) * 31
        result = (result + (auth?.hashCode() ?: 0)) * 31
        return mediaSourceType.hashCode() + result
    }

    override fun getSourceIdentifier(): String? {
        return sourceIdentifier
    }

    override fun toString(): String {
        return "Emby(sourceIdentifier=" + sourceIdentifier + ", personId=" + personId + ", isFeiniu=" + isFeiniu + ", connectConfig=" + connectConfig + ", auth=" + auth + ", mediaSourceType=" + mediaSourceType + ")"
    }

    /**
     * Fields go out in declaration order, and the reader behind CREATOR has to consume them in
     * exactly this order, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceIdentifier)
        dest.writeString(personId)
        dest.writeInt(if (isFeiniu) 1 else 0)
        connectConfig.writeToParcel(dest, flags)
        val auth = auth
        // A leading 0 or 1 marks whether auth follows, so the reader knows whether to read it or
        // skip it.
        if (auth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            auth.writeToParcel(dest, flags)
        }
        // Stored as its name string, so the reader must map that name back to a constant.
        dest.writeString(mediaSourceType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyPersonSource> = ActivityLauncherCallback()
    }
}
