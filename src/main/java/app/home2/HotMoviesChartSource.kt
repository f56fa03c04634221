package app.home2

/** The fixed chart of this month's hot movies (key "hotMovies"). */
object HotMoviesChartSource : HomeSectionKey()
