/*
 * Parcelable actor data: a name, an optional role and an optional photo URL.
 */
package com.melrelio.app.service

import android.os.Parcelable

interface BaseActor : Parcelable {
    val actorName: String
    val actorRole: String?
    val actorPhotoUrl: String?
}
