/*
 * Implements three unrelated lambda shapes in one class, chosen by kind. Because both the argument
 * and the target are typed as Any, pairing a kind with the wrong target or scope type fails with a
 * ClassCastException at call time.
 */
package app.ui.widget

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

/**
 * 三个 compose lambda 的统一实现：kind 0 按焦点方向返回目标 FocusRequester、
 * 1 把是否聚焦写入 MutableState、其它把 Drawable 铺满画布绘制。
 */
internal class FocusOrDrawAction(
    private val kind: Int,
    private val target: Any,
) : (Any) -> Any {

    override fun invoke(scope: Any): Any = when (kind) {
        0 -> target as FocusRequester
        1 -> {
            val focus = scope as FocusState
            val holder = target as MutableState<Boolean>
            // Writes on every focus change, so the state always mirrors the latest isFocused
            // value.
            holder.value = focus.isFocused
            Unit
        }
        else -> {
            val drawScope = scope as DrawScope
            val canvas = drawScope.drawContext.canvas
            val drawableTarget = target as Drawable
            // Bounds are reset to the current draw size on each call, so the drawable stretches to
            // fill the canvas even after a resize. For example, a 200.7×80.2 px scope gives bounds
            // (0, 0, 200, 80).
            drawableTarget.setBounds(0, 0, drawScope.size.width.toInt(), drawScope.size.height.toInt())
            drawableTarget.draw(canvas.nativeCanvas)
        }
    }
}
