package app.home2

import android.content.Context
import androidx.compose.runtime.Composable
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The customization sheet's module card: the featured row on top, then the other modules as a
 * draggable list. Toggling a row changes the module's visibility; dropping a row saves the new
 * order.
 */
class CollectionsCardContent(
    val context: Context,
    val collectionsById: Map<String, HomePanoramaCollection>,
    val palette: AppColors,
    val preferences: HomePanoramaPreferences,
    val descriptors: Map<String, HomePanoramaCollectionDescriptor>,
    val modules: List<VisibilityRule>,
    val viewModel: HomeViewModel2,
) {
    @Composable
    operator fun invoke() {
        val descriptorMap = LinkedHashMap(descriptors)
        SelectableRow(
            title = PanoramaLabels.moduleTitle(context, FeaturedCategory, collectionsById),
            colors = palette,
            checked = preferences.isAvailableIn(FeaturedCategory, descriptors),
            showDivider = modules.isNotEmpty(),
            onChange = { viewModel.updatePreferences(ApplyFilterWithFlag(it, descriptorMap)) }
        )
        DraggableList(
            list = ArrayList(modules),
            label = { PanoramaLabels.moduleTitle(context, it, collectionsById) },
            isChecked = { preferences.isAvailableIn(it, descriptors) },
            colors = palette,
            onToggle = { module, visible -> viewModel.updatePreferences(ApplyFilterLambda(module, visible, descriptorMap)) },
            // The saved order holds the module keys as dropped; buildCategories reads them back.
            onReorder = { order -> viewModel.updatePreferences { it.copy(order = order.map { module -> module.key }) } }
        )
    }
}
