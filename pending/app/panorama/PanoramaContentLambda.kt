/*
 * Composable body for the home panorama screen. When the runtime invokes it with a composer and
 * change flags, it either draws a full-size box painted with the color scheme's background and
 * hosts HomeContentBox inside it, or it skips the group. Every constructor value is passed
 * unchanged into HomeContentBox, and the class keeps no state of its own.
 */
package app.panorama

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

class PanoramaContentLambda(val itemSpacing: Float, val cornerRadius: Float, val context: Context, val listState: LazyListState, val visibleState: MutableState<*>, val selectedIndex: MutableState<*>, val pageState: MutableState<*>, val scrollOffset: MutableState<*>, val headerVisible: MutableState<*>, val focusState: MutableState<*>, val derivedState: State<*>, val density: Density, val onRefresh: () -> Unit, val onSelect: (Any?) -> Unit, val scope: CoroutineScope, val settings: HomePanoramaCallbacks, val repository: HomePanoramaNestedScrollConnection, val dataSource: PanoramaViewModel, val panoramaState: ColorScheme, val fetcher: ScrollProgress, val isLoading: Boolean) : (Any?, Any?) -> Unit {
    override fun invoke(obj: Any?, obj2: Any?) {
        val composer = obj as Composer
        val intValue = obj2 as Int
        // The second argument is false only when the low two bits of the flags equal 2. For
        // example, flags 6 give 6 and 3 = 2, and then the composer may skip the body.
        if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
            BoxWithConstraints(Modifier.fillMaxSize().background(panoramaState.background), null, rememberComposableLambda(1131843390, HomeContentBox(itemSpacing, cornerRadius, context, listState, visibleState, selectedIndex, pageState, scrollOffset, headerVisible, focusState, derivedState, density, onRefresh, onSelect, scope, settings, repository, dataSource, panoramaState, fetcher, isLoading), composer), composer, 3072, 6)
        } else {
            // Skipping keeps the content composed on an earlier pass in place.
            composer.skipToGroupEnd()
        }
    }
}
