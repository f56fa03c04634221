package app.model

/** An entry a picker or detail list can select; selections are kept as sets of ids. */
interface SelectableItem {
    val id: String
}
