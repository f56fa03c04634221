package app.library.ui

/** What the home library's poster wall is sorted or filtered by; ItemSortComparatorFunction compares by ordinal. */
enum class HomeSortField {
    NAME,
    YEAR,
    GENRE,
    CAST
}
