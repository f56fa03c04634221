package app.mediadetail

import android.view.View
import app.media.model.ShapeData

class LongClickHandler(
    val owner: MediaOwner,
    val item: ShapeData,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        owner.onMore(item, view)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
