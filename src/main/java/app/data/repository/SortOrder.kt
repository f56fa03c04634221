package app.data.repository

/** The order reviews of a work are listed in. */
enum class SortOrder {
    HOT,
    NEWEST,
    RATING_HIGH;

    val apiValue: String get() = name.lowercase()
}
