package app.recommend

import app.tmdb.TmdbImageUrls
import catalog.CatalogRecommendationItem
import com.melrelio.app.service.catalog.parseRecommendationDate
import java.time.LocalDate
import java.time.ZoneId

/** Called with the card the user tapped. */
typealias DiscoveryAdapterCallbacks = (DiscoveryCard) -> Unit

/** Called as the last loaded recommendation is bound, so the next page can load. */
typealias DiscoveryLoadNextReference = (CatalogRecommendationItem) -> Unit

/** A row of the discovery list; RecommendAdapter gives each kind its own view type. */
sealed interface ListRow

/** The hot items, one carousel page each. */
data class CarouselItem(val items: List<DiscoveryCard>) : ListRow

/** The recommendations heading; large when the carousel stands above it. */
data class HeaderItem(val isLarge: Boolean) : ListRow

/** The next-page row: a spinner while loading, or the error text with retry. */
data class FooterItem(val isError: Boolean) : ListRow

data class RecommendationItem(val mediaItem: DiscoveryCard) : ListRow

/** What a discovery card shows, read from the catalog recommendation it stands for. */
data class DiscoveryCard(val recommendation: CatalogRecommendationItem) {
    /** Same value as the view model's stableId, so the last loaded card can be matched. */
    val key: String get() = recommendation.stableId
    val title: String get() = recommendation.title
    val metadata: String? get() = recommendation.description
    /** Year and genres, e.g. "2019 · Drama · Crime". */
    val subtitle: String? get() = recommendation.subtitle
    val category: String get() = recommendation.mediaType
    val heat: Int? get() = recommendation.watchCount
    /** The backdrop, else the poster, as a full image URL. */
    val poster: String? get() = TmdbImageUrls.buildImageUrl(recommendation.backdropPath ?: recommendation.posterPath, "w780")
    /** The card to open on a tap; null when the recommendation names no work to open. */
    val action: DiscoveryCard? get() = takeIf { recommendation.mediaRef != null }

    /** True when the recommendation was made on today's date in the system zone. */
    fun isToday(): Boolean = parseRecommendationDate(recommendation.recommendedAt, ZoneId.systemDefault()) == LocalDate.now()
}
