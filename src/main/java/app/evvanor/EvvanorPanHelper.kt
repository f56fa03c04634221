/*
 * Turns saved string keys and server-supplied collection descriptors into an ordered list of
 * VisibilityRule entries. It also validates a token JSON object and makes random Sentry
 * identifiers. buildCategories calls findCategory once per saved key and places those results
 * first. It then appends a fixed default layout and drops later repeats. parseToken stamps an
 * absolute expiry from the local clock, and generateSentryId shares no state with the other
 * methods.
 */
package app.evvanor

import app.home2.AdditionsAction
import app.home2.CollectionPlacement
import app.home2.CollectionSource
import app.home2.ConnectAction
import app.home2.FeaturedCategory
import app.home2.HomePanoramaCollectionDescriptor
import app.home2.HotMoviesCategory
import app.home2.HotTvCategory
import app.home2.PointComparator
import app.home2.PointXComparator
import app.home2.RecommendationsCategory
import app.home2.ResumeCategory
import app.home2.VisibilityRule
import com.google.gson.JsonObject
import io.sentry.util.SentryRandom
import io.sentry.util.UUIDStringUtils
import java.util.UUID

object EvvanorPanHelper {

    /**
     * Returns null for any key it does not know. The key ranking is not resolved here;
     * buildCategories expands it itself. Fixed keys map to fixed ids, for example doubanHotTV
     * gives a CollectionSource with id douban:tv_hot.
     */
    @JvmStatic
    fun findCategory(key: String): VisibilityRule? { return when (key) {
        "featured" -> FeaturedCategory
        "connect" -> ConnectAction
        "resume" -> ResumeCategory
        "hotMovies" -> HotMoviesCategory
        "hotTV" -> HotTvCategory
        "additions" -> AdditionsAction
        "recommendations" -> RecommendationsCategory
        else -> when {
            // The id is whatever follows the prefix: collection:abc gives id abc. A bare
            // collection: leaves an empty id, and the return null inside the elvis then exits the
            // whole function with null.
            key.startsWith("collection:") -> CollectionSource(
                collectionId = key.removePrefix("collection:").takeIf { it.isNotEmpty() }
                    ?: return null
            )
            else -> when (key) {
                "doubanAmericanTV" -> CollectionSource(
                    collectionId = "douban:tv_american",
                )
                "doubanAnimation" -> CollectionSource(
                    collectionId = "douban:tv_animation",
                )
                "doubanAnnualAnticipatedTV" -> CollectionSource(
                    collectionId = "douban:annual_anticipated_tv",
                )
                "doubanAnnualChineseTV" -> CollectionSource(
                    collectionId = "douban:annual_chinese_tv",
                )
                "doubanAnnualVariety" -> CollectionSource(
                    collectionId = "douban:annual_variety",
                )
                "doubanDocumentary" -> CollectionSource(
                    collectionId = "douban:tv_documentary",
                )
                "doubanDomesticTV" -> CollectionSource(
                    collectionId = "douban:tv_domestic",
                )
                "doubanDomesticVariety" -> CollectionSource(
                    collectionId = "douban:show_domestic",
                )
                "doubanForeignVariety" -> CollectionSource(
                    collectionId = "douban:show_foreign",
                )
                "doubanHotMovies" -> CollectionSource(
                    collectionId = "douban:movie_hot_gaia",
                )
                "doubanHotTV" -> CollectionSource(
                    collectionId = "douban:tv_hot",
                )
                "doubanJapaneseTV" -> CollectionSource(
                    collectionId = "douban:tv_japanese",
                )
                "doubanKoreanTV" -> CollectionSource(
                    collectionId = "douban:tv_korean",
                )
                "doubanNowShowing" -> CollectionSource(
                    collectionId = "douban:movie_showing",
                )
                "doubanRealtimeAll" -> CollectionSource(
                    collectionId = "douban:subject_real_time_hotest",
                )
                "doubanRealtimeMovies" -> CollectionSource(
                    collectionId = "douban:movie_real_time_hotest",
                )
                "doubanRealtimeTV" -> CollectionSource(
                    collectionId = "douban:tv_real_time_hotest",
                )
                "doubanVariety" -> CollectionSource(
                    collectionId = "douban:tv_variety_show",
                )
                "doubanWeeklyChineseTV" -> CollectionSource(
                    collectionId = "douban:tv_chinese_best_weekly",
                )
                "doubanWeeklyChineseVariety" -> CollectionSource(
                    collectionId = "douban:show_chinese_best_weekly",
                )
                "doubanWeeklyGlobalTV" -> CollectionSource(
                    collectionId = "douban:tv_global_best_weekly",
                )
                "doubanWeeklyGlobalVariety" -> CollectionSource(
                    collectionId = "douban:show_global_best_weekly",
                )
                "doubanWeeklyMovies" -> CollectionSource(
                    collectionId = "douban:movie_weekly_best",
                )
                "tmdbNowPlaying" -> CollectionSource(
                    collectionId = "tmdb:movie_now_playing",
                )
                "tmdbOnTheAir" -> CollectionSource(
                    collectionId = "tmdb:tv_on_the_air",
                )
                "tmdbTrendingMovies" -> CollectionSource(
                    collectionId = "tmdb:trending_movie_week",
                )
                "tmdbTrendingTV" -> CollectionSource(
                    collectionId = "tmdb:trending_tv_week",
                )
                else -> null
            }
        }
    } }

    /**
     * Throws IllegalStateException from check when the access or refresh token is missing or
     * blank, or when expires_in is missing or not positive. token_type falls back to Bearer when
     * it is absent, JSON null or blank. sub stays null when absent or JSON null.
     */
    @JvmStatic
    fun parseToken(json: JsonObject): Token {
        // Missing keys become an empty string or zero, so the single check below rejects each of
        // them.
        val accessToken = json["access_token"]?.asString.orEmpty()
        val refreshToken = json["refresh_token"]?.asString.orEmpty()
        val expiresIn = json["expires_in"]?.asInt ?: 0
        check(accessToken.isNotBlank() && refreshToken.isNotBlank() && expiresIn > 0) {
            "光鸭云盘授权响应不完整"
        }
        // expireDate is the current epoch seconds plus expires_in. A response handled at 1000 s
        // with expires_in 3600 gets 4600, and Token.isExpired reports true from 4300 on.
        return Token(
            tokenType = json["token_type"]
                ?.takeUnless { it.isJsonNull }
                ?.asString
                ?.takeUnless { it.isBlank() }
                ?: "Bearer",
            accessToken = accessToken,
            refreshToken = refreshToken,
            expiresIn = expiresIn,
            sub = json["sub"]?.takeUnless { it.isJsonNull }?.asString,
            expireDate = System.currentTimeMillis() / 1000 + expiresIn,
        )
    }

    /**
     * Unknown saved keys are dropped because findCategory returns null for them. Saved collection
     * keys are dropped when their id is not among the given collections. Rules with a null
     * collectionId are always kept.
     */
    @JvmStatic
    fun buildCategories(
        collections: ArrayList<HomePanoramaCollectionDescriptor>,
        saved: List<String>
    ): List<VisibilityRule> {
        // Membership set used to test saved collection keys against the collections that currently
        // exist.
        val collectionIds = collections.asSequence().map { it.id }.toSet()
        val lead = listOf(
            FeaturedCategory,
            ConnectAction,
            ResumeCategory,
            AdditionsAction,
        )
        val first = listOf(RecommendationsCategory, HotMoviesCategory, HotTvCategory)
        // sortedWith is stable, so collections the comparator ranks equal keep their input order.
        val sortedCollections = collections.sortedWith(PointComparator(PointXComparator()))
        // The order is the four lead rules, then LEAD-placed collections, then the three rules in
        // first, then DISCOVERY-placed collections. Collections with any other placement are left
        // out.
        val source = lead + sortedCollections
            .filter { it.placement == CollectionPlacement.LEAD }
            .map { CollectionSource(collectionId = it.id) } + first + sortedCollections
            .filter { it.placement == CollectionPlacement.DISCOVERY }
            .map { CollectionSource(collectionId = it.id) }
        // Saved entries come first; collection entries are kept only if the collection still exists.
        val defaults = saved.flatMap { key ->
            when (key) {
                "ranking" -> listOf(HotMoviesCategory, HotTvCategory)
                else -> findCategory(key)
                    ?.takeIf { it.collectionId == null || it.collectionId in collectionIds }
                    .let { listOfNotNull(it) }
            }
        }
        // distinct keeps the first of each equal element, so an entry taken from saved keeps its
        // earlier place over the same entry in source. For example, saved [ranking, resume] yields
        // HotMovies, HotTv and Resume first. Featured, Connect and Additions follow, then the LEAD
        // collections, Recommendations and the DISCOVERY collections.
        return (defaults + source).distinct()
    }

    /**
     * Builds a random version 4 UUID from SentryRandom bytes and returns it in the string form
     * produced by UUIDStringUtils.toSentryIdString.
     */
    @JvmStatic
    fun generateSentryId(): String {
        val random = SentryRandom.current()
        val uuidBytes = ByteArray(16)
        random.nextBytes(uuidBytes)
        // Mark the bytes as a version 4 UUID with the IETF variant.
        uuidBytes[6] = (uuidBytes[6].toInt() and 0x0f).toByte()
        // Together with the mask above, this sets the high nibble of byte 6 to 4: 0xAB becomes
        // 0x0B, then 0x4B.
        uuidBytes[6] = (uuidBytes[6].toInt() or 0x40).toByte()
        // These two steps set the top two bits of byte 8 to 10: 0xFF becomes 0x3F, then 0xBF.
        // 0x80.toByte().toInt() is -128, and its low byte is 0x80.
        uuidBytes[8] = (uuidBytes[8].toInt() and 0x3f).toByte()
        uuidBytes[8] = (uuidBytes[8].toInt() or 0x80.toByte().toInt()).toByte()
        var msb = 0L
        var lsb = 0L
        // Bytes 0 to 7 fill msb and bytes 8 to 15 fill lsb, most significant first. Masking with
        // 0xff stops a negative byte from sign-extending across the higher bits.
        for (i in 0..7)
            msb = msb shl 8 or (uuidBytes[i].toLong() and 0xff)
        for (i in 8..15)
            lsb = lsb shl 8 or (uuidBytes[i].toLong() and 0xff)
        return UUIDStringUtils.toSentryIdString(UUID(msb, lsb))
    }
}
