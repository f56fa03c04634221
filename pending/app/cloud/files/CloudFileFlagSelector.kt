/*
 * Exposes a media file's nullable flag as a function object.
 */
package app.cloud.files

import app.aliyun.MediaFile

class CloudFileFlagSelector : Function1<MediaFile, String?> {
    override fun invoke(f: MediaFile): String? = f.flag
}
