package app.catalog

import android.content.Context
import app.data.repository.TextFormatter
import com.melrelio.app.R

object CatalogText {
    /**
     * The meta line under a review: how long ago it was written. With showEdited, a later update
     * time is added after the edit label, so "2 hours ago · Edit 5 minutes ago".
     */
    fun formatMeta(context: Context, createdAt: String, updatedAt: String, showEdited: Boolean): String {
        val created = TextFormatter.formatTimeAgo(context, createdAt)
        if (!showEdited || updatedAt.isBlank() || updatedAt == createdAt) return created
        val updated = TextFormatter.formatTimeAgo(context, updatedAt)
        if (updated.isEmpty()) return created
        val edited = context.getString(R.string.catalog_review_edit) + " " + updated
        return if (created.isEmpty()) edited else "$created · $edited"
    }
}
