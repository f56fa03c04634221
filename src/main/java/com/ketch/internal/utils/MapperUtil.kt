/*
 * Converts a stored download entity into the public download model, decoding headers from JSON and
 * deriving integer percent progress.
 */
package com.ketch.internal.utils

import com.ketch.DownloadModel
import com.ketch.Status
import com.ketch.internal.database.DownloadEntity
import kotlinx.serialization.json.Json

/**
 * An empty headersJson yields an empty map, and an unknown status name falls back to DEFAULT.
 * Progress truncates, so 512 of 2048 bytes gives 25.
 */
internal fun DownloadEntity.toDownloadModel() = DownloadModel(
    url = url,
    path = path,
    fileName = fileName,
    tag = tag,
    id = id,
    headers = if(headersJson.isNotEmpty()) Json.decodeFromString<HashMap<String, String>>(headersJson) else hashMapOf(),
    timeQueued = timeQueued,
    status = Status.entries.find { it.name ==  status } ?: Status.DEFAULT,
    total = totalBytes,
    progress = if(totalBytes.toInt() == 0) 0 else (downloadedBytes * 100 / totalBytes).toInt(),
    speedInBytePerMs = speedInBytePerMs,
    lastModified = lastModified,
    eTag = eTag,
    metaData = metaData,
    failureReason = failureReason,
)
