/*
 * Wraps a parameterless callback whose target depends on mode; receiver is cast on each invoke, so
 * a receiver of the wrong type throws ClassCastException.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.ui.home.rec.HomeFragment

// 按 mode 分发的函数引用：0 交给手势视图，其余打开本地文件选择器
internal class FunctionRefAction(private val mode: Int, private val receiver: Any) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> (receiver as PlayerTouchView).cancelGesture()
            else -> (receiver as HomeFragment).localFilePickerLauncher.launch(arrayOf("video/*", "application/x-iso9660-image", "application/x-iso-image", "application/octet-stream"))
        }
    }
}
