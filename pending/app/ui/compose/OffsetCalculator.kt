/*
 * Function object with two modes picked by constructor: the no-argument form maps a Size to an
 * Offset at 8% of its width and half its height, while the adapter form passes a
 * MediaDownloadEntity to DownloadAdapter.hasGroupKey.
 */
package app.ui.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import app.cloud.browse.DownloadAdapter
import app.model.MediaDownloadEntity

class OffsetCalculator private constructor(private val kind: Int) : (Any) -> Any {
  constructor() : this(0)

  constructor(adapter: DownloadAdapter) : this(1)

  override fun invoke(o: Any): Any = when (kind) {
    0     -> Offset((o as Size).width * .08f, (o as Size).height * .5f)
    else  -> DownloadAdapter.hasGroupKey(o as MediaDownloadEntity)
  }
}
