/*
 * Body sent to the watch endpoint; hashCode and toString are overridden with tmdbId placed first.
 */
package catalog

data class CatalogWatchPayload(val type: String, val tmdbId: Long) {
    override fun hashCode(): Int = tmdbId.hashCode() * 31 + type.hashCode()

    override fun toString(): String = "CatalogWatchPayload(tmdbId=$tmdbId, type=$type)"
}
