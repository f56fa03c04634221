package app.data.repository

/** How many ratings a work has: none, too few to show an average, or enough. */
enum class PluralForm {
    EMPTY,
    FEW,
    NORMAL
}
