/*
 * Sets a media folder's selected state and content description on a semantics node. The
 * description joins the folder name, dropped when null, with the given description using ", ". For
 * example, Movies and 3 items give "Movies, 3 items".
 */
package app.mediasource.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import com.melrelio.app.data.model.MediaFolder

class SemanticsFunction1(
    val selected: Boolean,
    val item: MediaFolder,
    val description: String,
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        val semanticsProperties = p1 as SemanticsPropertyReceiver
        semanticsProperties.selected = selected
        semanticsProperties.contentDescription =
            listOfNotNull(
                item.name,
                description,
            ).joinToString(", ")
    }
}
