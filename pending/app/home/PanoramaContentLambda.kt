/*
 * Two-argument callback whose kind picks its role: kind 0 supplies the fragment's composable
 * content, and any other kind computes a horizontal alignment. For content, it reads readiness
 * from the fragment's flow, the home view model from the fragment's holder and the feed view model
 * scoped to the activity. It then passes these to ModelScreen with navigation callbacks that all
 * route back to the same fragment.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelProvider
import com.melrelio.app.ui.home.panorama.TVHomePanoramaFragment
import kotlin.jvm.functions.Function2

internal class PanoramaContentLambda(private val kind: Int, private val target: Any) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        when (kind) {
            0 -> {
                p2 as Int
                p1 as Composer
                val target = target as TVHomePanoramaFragment
                val isReady = target.isReadyFlow.collectAsState()
                val model = (target.viewModelState.value) as HomePanoramaViewModel
                val feedViewModel =
                    ViewModelProvider(target.requireActivity())[FeedViewModel::class.java]

                ModelScreen(
                    viewModel = model,
                    analytics = feedViewModel.analytics,
                    isReady = isReady.value,
                    navigation = NavigationTargets(
                        onPlayMedia = PanoramaHandler(1, target),
                        onOpenMediaDetails = ItemClickHandler(target),
                        onViewMediaLibrary = MultiActionLambda(0, target),
                        onViewMediaGroup = PanoramaLambda(1, target),
                        onOpenRowItem = RowItemClickHandler(target)
                    )
                )
                return Unit
            }
            else -> {
                p2 as LayoutDirection
                // Content width 0 is aligned within space p1. With bias 0 and space 100 the result
                // is round(50 × (1 + 0)) = 50, and right-to-left layout negates the bias.
                return (target as BiasAlignment.Horizontal).align(0, p1 as Int, p2)
            }
        }
    }
}
