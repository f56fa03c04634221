/*
 * Exposes one native function; its library is loaded when the object is first initialized.
 */
package com.melrelio.app.service.evvanor

import androidx.annotation.Keep

@Keep
object EvvanorNativeSecrets {
    external fun signSecret(): String

    init {
        System.loadLibrary("hamhubaws")
    }
}
