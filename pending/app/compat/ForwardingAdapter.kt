package app.compat

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.core.os.CancellationSignal.OnCancelListener
import androidx.fragment.app.SpecialEffectsController.Operation

/**
 * Shared adapter that forwards to an [Rgb] transfer function or cancels a
 * [Operation], depending on what [target] holds.
 */
class ForwardingAdapter(
    val target: Any
) : DoubleFunction, OnCancelListener {

    /**
     * Both overrides cast target unchecked, so invoke throws ClassCastException unless target is
     * an Rgb, and onCancel unless it is an Operation.
     */
    override fun invoke(value: Double): Double =
        Rgb.a(target as Rgb, value)

    override fun onCancel() {
        (target as Operation).cancel()
    }
}
