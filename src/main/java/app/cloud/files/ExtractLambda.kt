/*
 * Maps a MediaFile to its absolutePath, and any other argument throws ClassCastException.
 */
package app.cloud.files

import app.aliyun.MediaFile

class ExtractLambda : (Any?) -> Any? {
    override fun invoke(file: Any?): Any? {
        return (file as MediaFile).absolutePath
    }
}
