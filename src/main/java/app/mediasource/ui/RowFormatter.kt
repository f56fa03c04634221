/*
 * Builds a key like "row:3:a", and an empty row gives "row:3:null".
 */
package app.mediasource.ui

private class RowFormatter : (Int, List<String>) -> String {
    override fun invoke(index: Int, row: List<String>): String = "row:$index:${row.firstOrNull()}"
}
