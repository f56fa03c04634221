package app.data.repository

/** How the user's own rating leans, read from its 1–10 score (the same bands as the level labels). */
enum class MyWorkRatingStatus {
    LIKE,
    NEUTRAL,
    DISLIKE;

    companion object {
        /** 7 and up is a like, 5–6 neutral, 1–4 a dislike; 0 (no score given) has no leaning. */
        fun fromScore(score: Int): MyWorkRatingStatus? = when {
            score >= 7 -> LIKE
            score >= 5 -> NEUTRAL
            score >= 1 -> DISLIKE
            else -> null
        }
    }
}

/** The leaning of this rating's score; [MyWorkRating.status] is the moderation state of its text. */
val MyWorkRating.ratingStatus: MyWorkRatingStatus? get() = MyWorkRatingStatus.fromScore(score)
