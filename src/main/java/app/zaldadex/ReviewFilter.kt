package app.zaldadex

/** Which reviews a paged review list shows; the chip row offers them in this order. */
enum class ReviewFilter { ALL, MEDIA, TEXT, MY }
