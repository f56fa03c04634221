/*
 * Kind 0 maps a Float through the function currently held in a MutableState, so the mapping can
 * change without rebuilding this callback. Other kinds handle a media server card. With a folder,
 * they open that folder and close the panel. Without one, they start a server refresh in the view
 * model scope and show a short toast formatted with the server name.
 */
package app.ui.gesture

import app.ui.compose.MediaServerCardState
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ui.home.viewmodel.ServerRefreshCoroutine
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Rodzaj 0: przelicza liczbę funkcją przechowywaną w stanie.
 * Pozostałe: wybór serwera w [HomeFragment]; bez folderu uruchamia odświeżenie
 * i pokazuje komunikat.
 */
class FloatOrServerHandler(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val v = p1 as Float
                (captured as MutableState<Function1<Float, Float>>).value.invoke(v).toFloat()
            }
            else -> {
                val host = p1 as MediaServerCardState
                val folder = host.folder
                val fragment = captured as HomeFragment
                if (folder != null) {
                    fragment.viewModel().openFolder(folder)
                    fragment.binding!!.panel.close()
                } else {
                    val vm = fragment.viewModel()
                    // The refresh runs in viewModelScope, so it continues after this callback
                    // returns and ends when that scope is cancelled.
                    vm.viewModelScope.launch(
                        block = ServerRefreshCoroutine(vm, null) as suspend CoroutineScope.() -> Unit
                    )
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(2131887604, host.name),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                Unit
            }
        }
    }
}
