/*
 * A single function object whose id picks its behaviour: id 0 formats a Byte as two lowercase hex
 * digits, and any other id returns a grid span covering the whole line.
 */
package app.analytics

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridFolderAdapter(private val id: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (id) {
            // Masking with 0xff removes sign extension, so -1 formats as ff.
            0 -> {
                // 字节转两位十六进制
                return String.format("%02x", (arg as Byte).toInt() and 0xff)
            }
            else -> {
                // 占满整行
                val receiver = arg as LazyGridItemSpanScope
                return GridItemSpan(receiver.maxLineSpan)
            }
        }
    }
}
