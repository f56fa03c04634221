/*
 * A predicate that is true for folder entries and false for any other media file.
 */
package app.cloud.files

import app.aliyun.MediaFile

class CloudFileIsDirectoryFilter : Function1<MediaFile, Boolean> {
    override fun invoke(f: MediaFile): Boolean = f.isFolder
}
