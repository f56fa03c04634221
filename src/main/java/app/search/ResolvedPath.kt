/*
 * Holds a path with its name and an optional parent id.
 */
package app.search

data class ResolvedPath(val path: String, val name: String, val parentId: String?)
