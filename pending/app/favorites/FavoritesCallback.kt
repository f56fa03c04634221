/*
 * Chooses its behaviour from an integer kind fixed at construction. Kind 0 passes the target to a
 * function from the Compose text context-menu provider package. Any other kind treats the argument
 * as the favourites list: it hands the list to the fragment's adapter, then switches between the
 * empty view and the list.
 */
package app.favorites

class FavoritesCallback(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? = when (kind) {
        0 -> androidx.compose.foundation.text.contextmenu.provider.`BasicTextContextMenuProviderKt$basicTextContextMenuProvider$lambda$8$lambda$7$$inlined$onDispose$1`(target as androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider)
        else -> {
            target as com.melrelio.app.ui.home.favorites.FavoritesFragment
            @Suppress("UNCHECKED_CAST")
            val entities = a as List<Nothing>
            target.mediaAdapter.submitList(entities)
            // An empty list shows the empty view and hides the list, and a non-empty list does the
            // reverse, so exactly one of the two is visible.
            if (entities.isEmpty()) {
                target.binding!!.emptyView.visibility = android.view.View.VISIBLE
                target.binding!!.recyclerView.visibility = android.view.View.GONE
            } else {
                target.binding!!.emptyView.visibility = android.view.View.GONE
                target.binding!!.recyclerView.visibility = android.view.View.VISIBLE
            }
            Unit
        }
    }
}
