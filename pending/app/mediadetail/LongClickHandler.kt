/*
 * Forwards a long press to the owner's onMore with the episode and pressed view, returning true to
 * consume the event.
 */
package app.mediadetail

import android.view.View
import app.data.model.Episode

class LongClickHandler(
    val owner: MediaOwner,
    val item: Episode,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        owner.onMore(item, view)
        return true
    }
}
