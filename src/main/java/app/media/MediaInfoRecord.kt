/*
 * A parcelable entry with nullable title, subtitle and thumbnail URL.
 */
package app.media

import android.os.Parcelable

interface MediaInfoRecord : Parcelable {
    val subtitle: String?

    val thumbnailUrl: String?

    val title: String?
}
