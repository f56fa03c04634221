/*
 * Display data for one QR login code; every field may be null.
 */
package app.login.cloud

import android.graphics.Bitmap

data class QrCode(val imageUrl: String? = null, val bitmap: Bitmap? = null,
  val userCode: String? = null, val verificationUrl: String? = null)
