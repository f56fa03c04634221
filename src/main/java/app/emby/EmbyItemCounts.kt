/*
 * Holds three optional totals read from the JSON keys MovieCount, SeriesCount and SongCount, each
 * starting null from its initializer. Equality and hashing use all three values.
 */
package app.emby

import com.google.gson.annotations.SerializedName

class EmbyItemCounts {
    @SerializedName("MovieCount")
    val movieCount: Int? = null

    @SerializedName("SeriesCount")
    val seriesCount: Int? = null

    @SerializedName("SongCount")
    val songCount: Int? = null

        override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmbyItemCounts) {
            return false
        }
        if (this.movieCount != other.movieCount) {
            return false
        }
        return if (this.seriesCount != other.seriesCount) {
            false
        } else this.songCount == other.songCount
    }

    /**
     * With movie 2, series 3 and song null, the hash is (2*31+3)*31+0 = 2015. A null count adds 0,
     * which matches equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        return ((this.movieCount?.hashCode() ?: 0) * 31 + (this.seriesCount?.hashCode()
                ?: 0)) * 31 + (this.songCount?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "EmbyItemCounts(" +
                "MovieCount=${this.movieCount}, " +
                "SeriesCount=${this.seriesCount}, " +
                "SongCount=${this.songCount})"
    }
}
