package app.data.repository

/** The user's review allowance, as the ratings endpoint returns it. */
class ReviewQuota
