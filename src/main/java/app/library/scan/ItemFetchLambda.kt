/*
 * Lists a media file's children as a set, dropping duplicate entries.
 */
package app.library.scan

import app.aliyun.MediaFile

class ItemFetchLambda(
    private val file: MediaFile
) : suspend () -> Set<MediaFile> {
    override suspend fun invoke() = file.listChildren().toSet()
}
