/*
 * A single Parcelable.Creator serving two types chosen by kind: 0 reads a PlexCreditResponse, and
 * any other value reads a LocalSeasonWrapper from two ints.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import app.ui.compose.LocalSeasonWrapper

// ── Parcelable: PlexCreditResponse / LocalSeasonWrapper ──
class ParcelCreator2(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any {
        return when(kind) {
            // Reads the same presence flag that PlexCreditResponse.writeToParcel writes: 0 means
            // no container, and any other value means a PlexCreditContainer follows.
            0 -> PlexCreditResponse(source.readInt().let { if (it == 0) null else PlexCreditContainer.CREATOR.createFromParcel(source) })
            else -> LocalSeasonWrapper(source.readInt(), source.readInt())
        }
    }
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<PlexCreditResponse>(size)
        else -> arrayOfNulls<LocalSeasonWrapper>(size)
    } as Array<Any?>
}
