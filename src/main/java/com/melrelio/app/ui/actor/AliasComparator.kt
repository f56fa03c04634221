package com.melrelio.app.ui.actor

/**
 * Orders preferred aliases for search: shorter (trimmed) names first, as the common form of a
 * name is usually its shortest; equal lengths keep their list order.
 */
class AliasComparator : Comparator<String> {
    override fun compare(left: String, right: String): Int = left.trim().length.compareTo(right.trim().length)
}
