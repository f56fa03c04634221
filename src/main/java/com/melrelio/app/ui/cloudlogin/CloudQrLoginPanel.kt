/*
 * Inflates the QR login layout into this frame and gives its QR container a white rounded
 * background clipped to that shape; the other fields start null and are only held here for other
 * code to set and read.
 */
package com.melrelio.app.ui.cloudlogin

import databinding.CloudQrLoginBinding
import qrlogin.CloudQrLoginController
import qrlogin.CloudQrLoginState
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

/**
 * 云服登录二维码面板。
 */
class CloudQrLoginPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = CloudQrLoginBinding.inflate(LayoutInflater.from(context), this, true)

    var selectedProvider: String? = null

    @JvmField
    var libraryActivity: MelreLioLibraryActivity? = null

    @JvmField
    var state: CloudQrLoginState? = null

    @JvmField
    var controller: CloudQrLoginController? = null

    /** The code the QR image shows now; StateRenderer loads an image only for a new one. */
    var qrLoader: app.login.cloud.QrCode? = null

    init {
        // 白底圆角裁切容器
        binding.qrContainer.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            // The radius is 12 dp converted to pixels, e.g. 24 px at density 2.0.
            cornerRadius = 12f * resources.displayMetrics.density
        }
        // Clips the children to the rounded outline so they cannot paint over the corners.
        binding.qrContainer.clipToOutline = true
    }
}
