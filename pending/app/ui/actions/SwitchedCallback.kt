/*
 * Routes one-argument callbacks by kind to helpers for a text node, the player, reflective
 * exception construction, the home fragment, and drawing a drawable. invoke casts target, and each
 * helper casts the argument. Kinds above 3 are drawn as a Drawable. Only the text node and
 * constructor branches return a computed value; the rest return Unit.
 */
package app.ui.actions

import android.graphics.drawable.Drawable
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity
import app.ui.composables.ServerIntents
import java.lang.reflect.Constructor

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on, and the invocation argument is passed along to it.
 */
class SwitchedCallback(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, p)
            1 -> lambda1(target as com.melrelio.app.ui.player.PlayerActivity, p)
            2 -> lambda2(target as Constructor<*>, p)
            3 -> lambda3(target as HomeFragment, p)
            else -> lambda4(target as android.graphics.drawable.Drawable, p)
        }
    }

    companion object {
        private fun lambda0(textFieldSemanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, list: Any?): Any? {
            // The argument is cast to a nullable list, so null reaches j unchanged, while a
            // non-list value fails the cast.
            return CoreTextFieldSemanticsModifierNode.j(textFieldSemanticsModifierNode, list as List<*>?)
        }

        private fun lambda1(playerActivity: com.melrelio.app.ui.player.PlayerActivity, overlayState: Any?) {
            // The argument is ignored, so every invocation just refreshes the quality button.
            playerActivity.updateQualityButton()
        }

        private fun lambda2(constructor: Constructor<*>, throwable: Any?): Any? {
            // Casts the argument to Throwable and returns d's result for the reflective
            // constructor and that throwable.
            return constructor.newInstance(throwable as Throwable) as Throwable
        }

        private fun lambda3(homeFragment: HomeFragment, s: Any?) {
            // The string is passed as the second argument of the server intent; a non-String
            // argument fails the cast.
            val s = s as String
            val context = homeFragment.requireContext()
            homeFragment.startActivity(
                app.ui.composables.ServerIntents.createIntent(context, s)
            )
        }

        // Draws the drawable stretched over the whole draw area.
        private fun lambda4(drawable: android.graphics.drawable.Drawable, drawScope: Any?) {
            val drawScope = drawScope as DrawScope
            val canvas = drawScope.drawContext.canvas
            // Width and height are truncated to Int, so a 100.7 by 50.2 area gives bounds 0, 0,
            // 100, 50. The bounds are set again on every draw, so a resized area is followed.
            drawable.setBounds(0, 0, drawScope.size.width.toInt(), drawScope.size.height.toInt())
            // Draws through the Android canvas that backs the Compose canvas.
            drawable.draw(canvas.nativeCanvas)
        }
    }
}
