/*
 * An actor value that implements Actor and Parcelable, with equality and hashing over all five
 * constructor fields and an avatar URL derived from profilePath.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable
import app.data.model.Actor

class CatalogActor(
    val id: String,
    val tmdbId: String?,
    override val name: String,
    override val role: String?,
    private val profilePath: String?
) : Actor,
    Parcelable {
    /**
     * Computed on every read rather than stored, so it always follows toImageUrl's mapping of the
     * current path.
     */
    override val avatarUrl: String?
        get() = UrlUtils.toImageUrl(profilePath)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogActor> =
            CatalogActorCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All five fields take part, the same ones hashCode combines, so equal actors hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CatalogActor) {
            return false
        }
        val actor = other
        if (this.id != actor.id) {
            return false
        }
        if (this.tmdbId != actor.tmdbId) {
            return false
        }
        if (this.name != actor.name) {
            return false
        }
        if (this.role != actor.role) {
            return false
        }
        if (this.profilePath != actor.profilePath) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var h = this.id.hashCode()
        h = h * 31 + (if (this.tmdbId == null) 0 else this.tmdbId.hashCode())
        h = h * 31 + this.name.hashCode()
        h = h * 31 + (if (this.role == null) 0 else this.role.hashCode())
        h = h * 31 + (if (this.profilePath == null) 0 else this.profilePath.hashCode())
        return h
    }



    override fun toString(): String {
        return "CatalogActor(id=$id, tmdbId=$tmdbId, name=$name, role=$role, profilePath=$profilePath)"
    }

    /**
     * Writes id, tmdbId, name, role, profilePath in that order; the reading side must use the same
     * order, and flags is ignored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.tmdbId)
        dest.writeString(this.name)
        dest.writeString(this.role)
        dest.writeString(this.profilePath)
    }
}
