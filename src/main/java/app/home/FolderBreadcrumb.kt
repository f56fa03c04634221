/*
 * Value type for one breadcrumb entry, with equality over id, name and path.
 */
package app.home

data class FolderBreadcrumb(
    val id: String,
    val name: String,
    val path: String
)
