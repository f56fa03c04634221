/*
 * For a positive offset, passes the backdrop URL at index, or null, to callback.
 */
package app.home2

internal suspend fun SelectedItemLambda(
    offset: Float,
    callback: (String?) -> Unit,
    items: List<ChartSeries>,
    index: Int
) {
    if (offset > 0) callback(items.getOrNull(index)?.ranked?.work?.backdropUrl)
}
