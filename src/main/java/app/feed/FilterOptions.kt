package app.feed

import com.melrelio.app.service.scraper.MediaType

/** Media list filter; year and genre are always unset and only appear in [toString]. */
class FilterOptions(val mediaType: MediaType? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // mediaType is compared by identity, not by its equals.
        return other is FilterOptions && mediaType === other.mediaType
    }

    // 961 = 31 * 31: the two unset fields contribute zero.
    override fun hashCode(): Int = (mediaType?.hashCode() ?: 0) * 961

    override fun toString(): String = "FilterOptions(mediaType=$mediaType, year=null, genre=null)"
}
