/*
 * Holds the optional detail fields of a catalog title and derives display values from them:
 * positive runtime and season counts, backdrop and textless poster URLs, a US content rating, and
 * an ordered list of external ratings. Image paths go through UrlUtils.toImageUrl, and any path it
 * maps to null is dropped. selectRatings keeps the available ratings, may borrow a Douban rating
 * from the season ratings, then orders them by a fixed source priority.
 */
package app.catalog

import catalog.CatalogAsset
import catalog.CatalogWorkGenre

data class CatalogDetailPresentation(
    private val title: String? = null,
    private val originalTitle: String? = null,
    private val overview: String? = null,
    private val posterPath: String? = null,
    private val hasTextlessPoster: Boolean? = null,
    private val posterLanguage: String? = null,
    private val backdropPath: String? = null,
    private val releaseYear: Int? = null,
    private val primaryDate: String? = null,
    private val movie: MovieDetails? = null,
    private val tvSeries: CatalogTvSeries? = null,
    private val workGenres: List<CatalogWorkGenre>? = null,
    private val credits: List<CatalogCredit>? = null,
    private val assets: List<CatalogAsset>? = null,
    private val contentRatings: List<CatalogContentRating>? = null,
    private val externalRatings: ExternalRatingSet? = null,
    private val seasonExternalRatings: ExternalRatingSet? = null,
    private val logo: DetailSource? = null
) {
    /**
     * Zero or negative runtimes come back as null, so callers treat them the same as a missing
     * runtime.
     */
    public fun getMovieRuntime(): Int? {
        val rt = this.movie?.getRuntime()
        return if (rt != null && rt > 0) rt else null
    }

    public fun getTvSeasonCount(): Int? {
        val count = this.tvSeries?.numberOfSeasons
        return if (count != null && count > 0) count else null
    }

    public fun getReleaseYear(): Int? {
        return this.releaseYear
    }

    /**
     * The main backdrop comes first, then assets whose type equals "BACKDROP" ignoring case, in
     * asset order; distinct keeps only the first copy, so a main path repeated as an asset stays
     * in front once.
     */
    public fun getBackdropUrls(): List<String> {
        val list = ArrayList<String>()
        val snapshot = UrlUtils.toImageUrl(this.backdropPath)
        if (snapshot != null) {
            list.add(snapshot)
        }
        val toProcess = if (this.assets == null) emptyList() else this.assets
        val backdrops = ArrayList<CatalogAsset>()
        for (element in toProcess) {
            if (element.assetType.equals("BACKDROP", ignoreCase = true)) {
                backdrops.add(element)
            }
        }
        val result = ArrayList<String>()
        for (element in backdrops) {
            val url = UrlUtils.toImageUrl(element.filePath)
            if (url != null) {
                result.add(url)
            }
        }
        for (url in result) {
            list.add(url)
        }
        return list.distinct()
    }

    /**
     * Only an explicit true returns a URL; a null or false flag gives null even when posterPath is
     * set.
     */
    public fun getTextlessPosterUrl(): String? {
        val textless = this.hasTextlessPoster
        return if (textless == true) {
            UrlUtils.toImageUrl(this.posterPath)
        } else {
            null
        }
    }

    /**
     * Returns the first entry whose normalized country code is "US" and whose trimmed rating text
     * is non-empty; a null list or no match gives null.
     */
    public fun getUsContentRating(): String? {
        val toProcess = this.contentRatings
        if (toProcess == null) {
            return null
        }
        for (element in toProcess) {
            if (element.getCountryCode() == "US" && element.getRatingText().length > 0) {
                return element.getRatingText()
            }
        }
        return null
    }

    public fun getWorkGenres(): List<CatalogWorkGenre>? {
        return this.workGenres
    }

    public fun getLogo(): DetailSource? {
        return this.logo
    }

    /**
     * True if either rating set is available or pending; otherwise the logo's own state decides,
     * and a null logo gives false.
     */
    public fun hasAvailableRatings(): Boolean {
        val ratingSets = listOfNotNull(this.externalRatings, this.seasonExternalRatings)
        for (ratingSet in ratingSets) {
            if (ratingSet.isAvailable() || ratingSet.getStatus() == "pending") {
                return true
            }
        }
        return this.logo != null && (this.logo.isAvailable() || this.logo.getStatus() == "pending")
    }

    public fun selectRatings(expectedSeasonNumber: Int?): ArrayList<ExternalRating> {
        var recommendedRating: Iterable<ExternalRating>? = this.externalRatings?.getRatings()
        if (recommendedRating == null) {
            recommendedRating = emptyList()
        }
        val available = ArrayList<ExternalRating>()
        for (element in recommendedRating) {
            if (element.isAvailable()) {
                available.add(element)
            }
        }
        val ratings = ArrayList<ExternalRating>(available)
        // Only available ratings count here, so an unavailable Douban rating does not stop the
        // season one from being borrowed.
        val hasDouban = !ratings.isEmpty() && ratings.any {
            it.getSource() == "douban"
        }
        // Without a Douban rating of its own, borrow the matching season's one
        if (!hasDouban &&
            this.seasonExternalRatings?.getSeasonNumber() == expectedSeasonNumber &&
            expectedSeasonNumber != null
        ) {
            // Borrowing needs a non-null expected season equal to the season set's number; a
            // missing season set yields null there and never matches.
            val seasonRatings = this.seasonExternalRatings?.getRatings()
            if (seasonRatings != null) {
                val seasonDouban = seasonRatings.firstOrNull {
                    it.getSource() == "douban" && it.isAvailable()
                }
                if (seasonDouban != null) {
                    ratings.add(0, seasonDouban)
                }
            }
        }

        // Each listed source keeps its first rating, and sources not listed are dropped; for
        // example imdb, douban and metacritic come out as douban, imdb.
        val priorityOrder = listOf("douban", "trakt", "imdb", "tomatoes", "popcorn")
        val result = ArrayList<ExternalRating>()
        for (source in priorityOrder) {
            val rating = ratings.firstOrNull {
                it.getSource() == source
            }
            if (rating != null) {
                result.add(rating)
            }
        }

        return result
    }
}
