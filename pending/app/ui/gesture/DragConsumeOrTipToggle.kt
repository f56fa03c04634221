/*
 * Kind 0 is a drag callback: it consumes the pointer change and writes the drag amount into the
 * captured FloatRef, so the caller can read it after this step. Other kinds act as a composable
 * body. That body skips when the composer reports unchanged inputs. Otherwise it collects the
 * fragment's tip visibility and renders TipBanner with a remembered hide callback.
 */
package app.ui.gesture

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.input.pointer.PointerInputChange
import app.ui.tip.TipBanner
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlin.jvm.internal.Ref

/**
 * Rodzaj 0: zużywa zmianę wskaźnika i zapamiętuje wartość przeciągania.
 * Pozostałe: treść wskazówki w [HomeFragment] z akcją jej ukrycia.
 */
class DragConsumeOrTipToggle(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (kind) {
            0 -> {
                val change = p1 as PointerInputChange
                val dragAmount = p2 as Float
                change.consume()
                (captured as Ref.FloatRef).element = dragAmount
                Unit
            }
            else -> {
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                val dirtyChanged = changed
                // When (changed and 3) equals 2 the parameters count as unchanged, and only then
                // may the composer skip this group.
                if (!composer.shouldExecute(
                        (dirtyChanged and 3) != 2,
                        dirtyChanged and 1
                    )
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = captured as HomeFragment
                    val isVisible =
                        collectAsState(fragment.tipVisible, composer).value as Boolean
                    val changedHide = composer.changedInstance(fragment)
                    var slot = composer.rememberedValue()
                    // The hideTip reference is rebuilt only when the fragment instance changed or
                    // nothing is remembered yet, so recompositions reuse the same lambda.
                    if (changedHide || slot === Composer.Companion.Empty) {
                        val fn = fragment::hideTip
                        composer.updateRememberedValue(fn)
                        slot = fn
                    }
                    TipBanner.content(
                        isVisible,
                        slot as () -> Unit,
                        composer,
                        0,
                    )
                }
                Unit
            }
        }
    }
}
