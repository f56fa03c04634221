package app.home.pane

/**
 * The swipe a touch stream of the home source swipe layout may become: none, one that opens the
 * pane (rightward) or one that closes it (leftward).
 */
enum class SwipeState {
    NONE,
    OPEN,
    CLOSE,
}
