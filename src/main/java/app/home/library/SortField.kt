package app.home.library

/** What the local library's video list is sorted by: the title or the release date. */
enum class SortField {
    NAME,
    RELEASED
}

/** The label of [sort] in the sort menu and on the filter bar's sort button. */
fun sortLabelRes(sort: SortField): Int = when (sort) {
    SortField.NAME -> com.melrelio.app.R.string.library_sort_by_title
    SortField.RELEASED -> com.melrelio.app.R.string.sort_by_release_date
}
