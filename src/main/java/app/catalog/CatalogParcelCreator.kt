/*
 * A Parcelable.Creator that picks what to build from its type field. Type 0 rebuilds a
 * CatalogCredit; any other value reads a SafeParcelReader object into a zat. newArray follows the
 * same type choice.
 */
package app.catalog

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import catalog.CatalogPerson
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.zat

class CatalogParcelCreator(type: Int) : Parcelable.Creator<Any> {
    @JvmField
    val type: Int

    init {
        this.type = type
    }

    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            // readString()!! throws if the credit type was written as null.
            0 -> CatalogCredit(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                CatalogPerson.CREATOR.createFromParcel(parcel)
            )

            else -> {
                // validateObjectHeader returns the end position of the object, and the loop reads
                // field headers until the parcel reaches it.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var account: Account? = null
                var field1 = 0
                var field3 = 0
                var signInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readInt = parcel.readInt()
                    // toChar keeps the low 16 bits of the header, which carry the field id;
                    // unknown ids are skipped instead of failing the read.
                    when (readInt.toChar()) {
                        '\u0001' -> field1 = SafeParcelReader.readInt(parcel, readInt)
                        '\u0002' -> account =
                            SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR)

                        '\u0003' -> field3 = SafeParcelReader.readInt(parcel, readInt)
                        '\u0004' -> signInAccount = SafeParcelReader.createParcelable(
                            parcel,
                            readInt,
                            GoogleSignInAccount.CREATOR
                        )

                        else -> SafeParcelReader.skipUnknownField(parcel, readInt)
                    }
                }
                // Throws if the loop did not stop exactly at the object's end.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                zat(account, field3, signInAccount)
            }
        }
    }

    /**
     * Array element types follow the same type choice as createFromParcel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<CatalogCredit>(size) as Array<Any?>
            else -> arrayOfNulls<zat>(size) as Array<Any?>
        }
    }
}
