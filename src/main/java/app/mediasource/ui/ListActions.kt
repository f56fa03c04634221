package app.mediasource.ui

/**
 * Groups the list callbacks into one parameter. Reorder takes a list; the rest take one string.
 */
class ListActions(
    val open: (String) -> Unit,
    val refresh: (String) -> Unit,
    val editAppearance: (String) -> Unit,
    val edit: (String) -> Unit,
    val delete: (String) -> Unit,
    val add: (String) -> Unit,
    val addDiscovered: (String) -> Unit,
    val reorder: (List<String>) -> Unit,
)
