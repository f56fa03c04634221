package app.data.repository

/** Which reviews of a work are listed, by score band; apiValue is the query value. */
enum class ReviewFilter {
    ALL,
    GOOD,
    MID,
    BAD;

    val apiValue: String get() = name.lowercase()
}
