package com.melrelio.app.ui.detail.ratings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.data.repository.WorkRatingTarget
import app.review.CatalogContent
import com.melrelio.app.service.scraper.MediaType

/**
 * Review list of one work: reads the work's id, type, title, subtitle and poster from the Intent
 * the detail page starts it with and shows the catalog's reviews; back finishes this activity.
 */
class MediaDetailReviewListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tmdbId = intent.getStringExtra("tmdb_id") ?: run {
            finish()
            return
        }
        val target = WorkRatingTarget(
            if (intent.getBooleanExtra("is_tv", false)) MediaType.TV else MediaType.MOVIE,
            tmdbId,
        )
        val title = intent.getStringExtra("work_title")
        val subtitle = intent.getStringExtra("work_subtitle").orEmpty()
        val posterUrl = intent.getStringExtra("poster_url").orEmpty()

        setContent {
            CatalogContent(target, title, subtitle, posterUrl, false, ::finish)
        }
    }

    companion object {
        /** Compose stability marker the generated callers read. */
        @JvmField
        val stability: Int = 0
    }
}
