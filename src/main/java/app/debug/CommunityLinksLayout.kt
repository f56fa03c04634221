/*
 * Describes a links layout: whether items stack, and their widths.
 */
package app.debug

data class CommunityLinksLayout(
    val stacked: Boolean,
    val widths: List<Int>,
)
