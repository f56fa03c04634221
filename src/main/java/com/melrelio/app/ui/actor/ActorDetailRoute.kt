/*
 * Holds the arguments for an actor detail screen and writes them to a Parcel in a fixed order:
 * five strings, the nested entry source, then an optional work context.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable

data class ActorDetailRoute(
    val id: String,
    val seedName: String,
    val seedRole: String?,
    val seedAvatarUrl: String?,
    val seedTmdbPersonId: String?,
    val entrySource: ActorParcelable,
    val sourceWork: ActorEntryWorkContext?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(seedName)
        dest.writeString(seedRole)
        dest.writeString(seedAvatarUrl)
        dest.writeString(seedTmdbPersonId)
        dest.writeParcelable(entrySource, flags)
        // A 0 or 1 marker says whether the work context follows, and reading it back must follow
        // this same order.
        if (sourceWork == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sourceWork.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActorDetailRoute> = SeedMatchParcelCreator()
    }
}
