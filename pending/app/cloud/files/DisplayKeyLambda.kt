/*
 * Kind 0 joins a MediaFile's drive id, file id and name with colons into one key, for example
 * d1:f9:clip.mp4.
 */
package app.cloud.files

import app.aliyun.MediaFile
import kotlin.time.a

class DisplayKeyLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val file = p1 as MediaFile
                file.drive.id + ":" + file.fileId + ":" + file.name
            }
            else -> {
                (p1 as Char).a()
            }
        }
    }
}
