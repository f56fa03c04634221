/*
 * Uses each row's own key as its list key and ignores the index.
 */
package com.melrelio.app.ui.player

class RowKeyExtractor : (Int, KeyedRow) -> Any? {
    override fun invoke(index: Int, row: KeyedRow): Any? = row.key
}
