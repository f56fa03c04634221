/*
 * Pairs a file id with its path; equality compares both fields.
 */
package app.data

data class PlaybackIdentity(val fileId: String, val filePath: String)
