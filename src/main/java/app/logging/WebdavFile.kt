/*
 * Immutable WebDAV entry; size, dates and content type may be absent.
 */
package app.logging

import java.util.Date

data class WebdavFile(
    val name: String,
    val path: String,
    val href: String,
    val isDirectory: Boolean,
    val size: Long?,
    val creationDate: Date?,
    val modificationDate: Date?,
    val contentType: String?,
)
