/*
 * For kind 0, takes a Long and ignores it; any other kind builds an ImageView for the given
 * Context that scales its content with FIT_CENTER.
 */
package app.text

import android.content.Context
import android.widget.ImageView

class ImageViewFactory(val kind: Int) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        value as Long
        return Unit
      }
      else -> {
        val context = value as Context
        val view = ImageView(context)
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        return view
      }
    }
  }
}
