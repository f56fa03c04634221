/*
 * Turns raw API and model values into display text through Android string resources: error
 * responses become an error kind, timestamps a relative age or a short date, and levels and
 * ratings become labels. Author details plus a duration become a summary line joined with dots.
 * The object holds no state, so results depend only on the arguments, the clock and the device
 * zone and locale.
 */
package app.data.repository

import android.content.Context
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToInt

object TextFormatter {
    /**
     * Checks run top to bottom, so their order settles overlaps: a 429 whose message mentions
     * quota becomes QUOTA_EXCEEDED, not RATE_LIMITED, while a 401 wins over every message.
     */
    fun toErrorKind(statusCode: Int, message: String?): ErrorMessage {
        val code = message?.trim()?.lowercase().orEmpty()
        return when {
            statusCode == 401 -> ErrorMessage.AUTHENTICATION_REQUIRED
            code.contains("phone_verification_required") || code.contains("phone_required") -> {
                ErrorMessage.PHONE_VERIFICATION_REQUIRED
            }
            code.contains("content_blocked") || code.contains("moderation") || code.contains("sensitive") -> {
                ErrorMessage.CONTENT_BLOCKED
            }
            code.contains("quota") -> ErrorMessage.QUOTA_EXCEEDED
            code.contains("too_long") -> ErrorMessage.TEXT_TOO_LONG
            statusCode == 429 || code.contains("rate_limit") -> ErrorMessage.RATE_LIMITED
            else -> ErrorMessage.FAILED
        }
    }

    fun formatTimeAgo(context: Context, value: String?): String {
        val now = Instant.now()
        // A missing, blank or unparseable ISO-8601 instant gives an empty string instead of
        // throwing.
        val createdAt = value?.trim()?.takeIf(String::isNotEmpty)?.let { raw ->
            runCatching { Instant.parse(raw) }.getOrNull()
        } ?: return ""
        // Clamped at zero, so a timestamp in the future reads as just now.
        val diff = maxOf(0L, Duration.between(createdAt, now).seconds)

        if (diff < 60) return context.getString(R.string.time_just_now)
        if (diff < 3600) {
            return context.getString(R.string.time_minutes_ago, (diff / 60).toInt())
        }
        if (diff < 86_400) {
            // Whole units are truncated: 7,199 seconds shows 1 hour and 7,200 shows 2.
            return context.getString(R.string.time_hours_ago, (diff / 3600).toInt())
        }
        // Up to seven days (604,800 seconds) stays relative; older values fall through to a date.
        if (diff < 604_800) {
            return context.getString(R.string.time_days_ago, (diff / 86_400).toInt())
        }

        val zoneId = ZoneId.systemDefault()
        val date = createdAt.atZone(zoneId)
        val current = now.atZone(zoneId)
        // The year is dropped only when it matches the current year in the device's zone.
        val pattern = if (date.year == current.year) "M-d" else "yyyy-M-d"
        return DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(date)
    }

    fun getLevelLabel(context: Context, level: Int): String {
        // Each level maps to the nearest listed step at or below it, so 8 gives level 7 and
        // anything under 3, negatives included, gives level 1.
        val resId = when {
            level >= 9 -> R.string.performer_level_9
            level >= 7 -> R.string.performer_level_7
            level >= 5 -> R.string.performer_level_5
            level >= 3 -> R.string.performer_level_3
            else -> R.string.performer_level_1
        }
        return context.getString(resId)
    }

    fun getStatusLabel(context: Context, rating: MyWorkRating?): String? {
        // A null rating or blank text gives no label, even when a status is set.
        if (rating?.text.isNullOrBlank()) return null
        return when (rating?.ratingStatus) {
            MyWorkRatingStatus.LIKE -> context.getString(R.string.performer_status_like)
            MyWorkRatingStatus.DISLIKE -> context.getString(R.string.performer_status_dislike)
            MyWorkRatingStatus.NEUTRAL -> context.getString(R.string.performer_status_neutral)
            else -> null
        }
    }

    fun buildSummary(context: Context, author: ReviewAuthor?, minutes: Int?, detailed: Boolean): String? {
        val parts = buildList {
            author?.let { profile ->
                when {
                    // At most one author part is added, by priority: verification first, then both
                    // counts and then the following count in detailed mode only, then a positive
                    // score in either mode.
                    profile.isVerified -> add(
                        context.getString(
                            if (detailed) R.string.author_verified_expert else R.string.author_verified,
                        ),
                    )
                    detailed && (profile.followerCount ?: 0) > 0 && (profile.followingCount ?: 0) > 0 -> add(
                        context.getString(
                            R.string.author_followers_following,
                            profile.followerCount ?: 0,
                            profile.followingCount ?: 0,
                        ),
                    )
                    detailed && (profile.followingCount ?: 0) > 0 -> add(
                        context.getString(R.string.author_following_count, profile.followingCount ?: 0),
                    )
                    (profile.score ?: 0.0) > 0.0 -> add(context.getString(R.string.author_score))
                }
            }

            // The value is counted in seconds and shown as whole minutes, at least one.
            minutes?.takeIf { it > 0 }?.let { totalMinutes ->
                val roundedMinutes = (totalMinutes / 60.0).roundToInt().coerceAtLeast(1)
                // For 5,430 seconds, 90.5 rounds to 91 minutes, giving 1 hour 31 minutes; 20
                // seconds rounds to 0 and is lifted to 1 minute.
                val hours = roundedMinutes / 60
                val remaining = roundedMinutes % 60
                add(
                    when {
                        hours > 0 && remaining > 0 -> context.getString(
                            R.string.media_hours_minutes,
                            hours,
                            remaining,
                        )
                        // An exact hour count such as 3,600 seconds leaves no remainder and shows
                        // hours alone.
                        hours > 0 -> context.getString(R.string.media_hours, hours)
                        else -> context.getString(R.string.media_minutes, remaining)
                    },
                )
            }
        }
        // With no author part and no positive duration the result is null rather than an empty
        // string.
        return parts.takeIf(List<String>::isNotEmpty)?.joinToString(" · ")
    }
}
