/*
 * A value holder for a row of link widths plus a stacked flag, with equality by content.
 */
package app.settings.actions

class CommunityLinksLayout(
    val widths: List<Int>,
    val stacked: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityLinksLayout) return false
        return stacked == other.stacked && widths == other.widths
    }

    override fun hashCode(): Int {
        // Uses both fields, like equals, so equal layouts always hash alike.
        return widths.hashCode() + stacked.hashCode() * 31
    }

    override fun toString(): String {
        return "CommunityLinksLayout(stacked=$stacked, widths=$widths)"
    }
}
