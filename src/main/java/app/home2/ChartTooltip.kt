package app.home2

/** The card shape a row placeholder stands in for: 2:3 posters or 16:9 landscape cards. */
enum class ChartTooltip {
    POSTER,
    LANDSCAPE,
}
