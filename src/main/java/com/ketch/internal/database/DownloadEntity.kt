package com.ketch.internal.database

/**
 * One row of the `downloads` table. The constructor order is the one the DAO's readers pass
 * their columns in; id is the primary key the update and remove statements match on.
 */
internal data class DownloadEntity(
  val url: String = "",
  val path: String = "",
  val fileName: String = "",
  val tag: String = "",
  val id: Int = 0,
  val headersJson: String = "",
  val timeQueued: Long = 0,
  val status: String = "",
  val totalBytes: Long = 0,
  val downloadedBytes: Long = 0,
  val speedInBytePerMs: Float = 0f,
  val uuid: String = "",
  val lastModified: Long = 0,
  val eTag: String = "",
  val userAction: String = "",
  val metaData: String = "",
  val failureReason: String = "",
)
