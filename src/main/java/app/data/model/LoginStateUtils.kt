/*
 * Clears saved Plex sign-in state, and clamps fractions into 0..1.
 */
package app.data.model

import android.content.Context

/** Drops any saved in-progress Plex sign-in state. */
fun clearPendingLogin(context: Context) {
    context.getSharedPreferences("plex_login_state", Context.MODE_PRIVATE)
        .edit().remove("pending_status").remove("pending_access_token").remove("pending_error").apply()
}

/**
 * NaN or infinity gives 0, and 1.5 gives 1.
 */
fun clampFraction(v: Float): Float = if (v.isFinite()) v.coerceIn(0f, 1f) else 0f
