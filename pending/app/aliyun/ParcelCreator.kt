/*
 * Rebuilds one of two parcelable types from a Parcel, chosen by the constructor's kind: 0 gives a
 * LibrarySectionDraftFolder read as six strings, and any other value gives a CatalogCredit read as
 * three strings followed by a nested CatalogPerson. The reads must follow the order in which the
 * fields were written.
 */
package app.aliyun

import android.os.Parcel
import android.os.Parcelable
import catalog.CatalogCredit
import catalog.CatalogPerson

class ParcelCreator(private val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> LibrarySectionDraftFolder(
                folderId = parcel.readString(),
                displayPath = parcel.readString(),
                path = parcel.readString(),
                folderType = parcel.readString(),
                fileId = parcel.readString(),
                aesKey = parcel.readString(),
            )

            else -> CatalogCredit(
                name = parcel.readString(),
                role = parcel.readString(),
                character = parcel.readString(),
                person = CatalogPerson.CREATOR.createFromParcel(parcel),
            )
        }
    }

    /**
     * Typed arrays are built and then cast, so callers receive an array of the concrete element
     * type for the same kind.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<LibrarySectionDraftFolder>(size) as Array<Any?>
            else -> arrayOfNulls<CatalogCredit>(size) as Array<Any?>
        }
    }
}
