/*
 * One Function1 that picks a behaviour by kind, casting target and the argument to the types that
 * branch needs.
 */
package callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import app.mediasource.ui.AppearanceDestination
import app.mediasource.ui.MediaServerCardState
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

class LambdaCallback(
    val kind: kotlin.Int,
    val target: kotlin.Any,
) : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?> {
    /**
     * Kind 0 returns the result of FontFamilyResolverImpl.b, kind 1 stores a Boolean into the
     * MutableState, and any other kind updates the activity's source state; the last two return
     * Unit.
     */
    override fun invoke(p1: kotlin.Any?): kotlin.Any? = when (kind) {
        0 -> FontFamilyResolverImpl.b(target as FontFamilyResolverImpl, p1 as TypefaceRequest)
        1 -> {
            @Suppress("UNCHECKED_CAST")
            (target as MutableState<Boolean>).value = p1 as Boolean
            Unit
        }
        else -> {
            // An argument of the wrong type throws ClassCastException here, as it would in the
            // other branches.
            val it = p1 as MediaServerCardState
            (target as MediaSourceManageActivity).setSourceState(
                AppearanceDestination(it.uniqueKey, false),
            )
            Unit
        }
    }
}
