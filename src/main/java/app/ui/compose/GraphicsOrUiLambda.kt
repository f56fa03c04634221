package app.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.data.store.CheckProgress
import app.home2.AppColors
import app.iptv.ui.NewerProgramOperator
import app.iptv.ui.EditStateUpdater
import com.melrelio.app.ui.iptv.IptvEditActivity
import java.util.concurrent.atomic.AtomicReference

/** Graphics-layer styling or IPTV progress callback, selected by [kind]. */
internal class GraphicsOrUiLambda(private val kind: Int, private val target: Any, private val context: Any) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (kind) {
        // graphicsLayer { shadowElevation / shape / ambientShadow / spotShadow }
        0 -> (p1 as GraphicsLayerScope).run {
            val colors = context as AppColors
            // The elevation is 14 dp converted to pixels with the layer's density: at density 2.0
            // it is 28 px.
            shadowElevation = 14f * density
            shape = target as RoundedCornerShape
            // Ambient and spot shadows use the same colour at 28% alpha.
            ambientShadowColor = colors.shadow.copy(alpha = 0.28f)
            spotShadowColor = colors.shadow.copy(alpha = 0.28f)
        }
        // Progress callback — merge into state and post to the UI thread.
        else -> {
            // Every kind other than 0 comes here, so p1 must be a CheckProgress and context
            // an IptvEditActivity. The shared state is updated on the calling thread; only the
            // display is posted.
            val progress = p1 as CheckProgress
            (target as AtomicReference<CheckProgress?>).updateAndGet(NewerProgramOperator(progress) as java.util.function.UnaryOperator<CheckProgress?>)
            (context as IptvEditActivity).runOnUiThread(EditStateUpdater(context, progress))
        }
    }
}
