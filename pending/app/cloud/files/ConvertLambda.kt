/*
 * Converts by kind: 0 tells whether a MediaFile is a folder, 1 hands a byte with a %02x pattern to
 * FormatUtils, and others return Unit.
 */
package app.cloud.files

import app.aliyun.FormatUtils
import app.aliyun.MediaFile

class ConvertLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (p1 as MediaFile).isFolder
            }
            1 -> {
                val b = p1 as Byte
                // Masking turns byte -1 into 255.
                FormatUtils.formatString(1, "%02x", "format(...)", arrayOf(b.toInt() and 255))
            }
            else -> {
                Unit
            }
        }
    }
}
