package app.home2

/** The fixed chart of this month's hot TV shows (key "hotTV"). */
object HotTvChartSource : HomeSectionKey()
