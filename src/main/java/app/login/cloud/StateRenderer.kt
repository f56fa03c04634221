/*
 * Draws a LoginState into the panel's views. It toggles the QR card, spinner and error view and
 * fills the status, user code and verification URL. The QR image is replaced only when the code
 * changes, with a short fade-in.
 */
package app.login.cloud

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melrelio.app.ui.cloudlogin.CloudQrLoginPanel

private const val QR_FADE_IN_MS = 180L

class StateRenderer(
  private val panel: CloudQrLoginPanel,
) : (LoginState) -> Unit {
  override fun invoke(state: LoginState) {
    val data = state.code
    val visible = data != null
    with(panel.binding) {
      qrCard.isVisible = visible
      // The spinner shows only while there is neither a code nor an error.
      qrProgress.isVisible = !visible && state.error == null
      qrError.isVisible = !visible && state.error != null
      // With an error, statusRes is a format string that takes the error text; without one, a
      // statusRes of 0 leaves the text empty.
      statusText.text = state.error?.let { panel.context.getString(state.statusRes, it) }
        ?: state.statusRes.takeIf { it != 0 }?.let { panel.context.getString(it) }.orEmpty()

      userCode.text = data?.userCode
      userCode.isVisible = !data?.userCode.isNullOrBlank()

      verificationUrl.text = data?.verificationUrl
      browserHint.isVisible = !data?.verificationUrl.isNullOrBlank()
      verificationUrl.isVisible = browserHint.isVisible
        // panel.qrLoader holds the last QrCode shown; data class equality means an equal state
        // neither reloads nor re-animates the image.
        if (panel.qrLoader != data) {
          panel.qrLoader = data
          // Any running animation and leftover fade or scale are reset before the new image, so
          // the card is never left half-faded.
          qrCard.animate().cancel()
          qrCard.alpha = 1f
          qrCard.scaleX = 1f
          qrCard.scaleY = 1f

          Glide.with(panel).clear(qrImage)
          qrImage.setImageDrawable(null)

          if (data != null) {
            when {
              // A local bitmap is used before the URL, drawn without filtering so scaled QR
              // modules keep hard edges.
              data.bitmap != null ->
                qrImage.setImageDrawable(BitmapDrawable(panel.resources, data.bitmap).apply {
                  isFilterBitmap = false
                })

              else ->
                Glide.with(panel).load(data.imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                  .skipMemoryCache(true).dontAnimate().into(qrImage)
            }

            // The fade-in runs only when system animations are enabled; otherwise the card stays
            // fully shown.
            if (ValueAnimator.areAnimatorsEnabled()) {
              qrCard.alpha = 0f
              qrCard.scaleX = 0.97f
              qrCard.scaleY = 0.97f
              qrCard.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(QR_FADE_IN_MS)
                .setInterpolator(DecelerateInterpolator()).start()
            }
          }
        }
    }
  }
}
