package app.zaldadex

/** Order of a paged review list. */
enum class ReviewSort { HOT, LATEST, OLDEST }
