package app.home2

/**
 * A library entry matched for the home panorama.
 *
 * @property sourceName the library name.
 * @property sourceType the library type.
 * @property isFinished whether the entry is finished.
 */
data class HomePanoramaLibraryMatch(
  val sourceName: String,
  val sourceType: String?,
  val isFinished: Boolean,
)
