package app.zaldadex

/**
 * The detail screen's review view model, which the review screens in app.review name
 * WorkRatingController: this name points at it (Java callers name WorkRatingController).
 */
typealias ActionCallback = app.data.repository.WorkRatingController
