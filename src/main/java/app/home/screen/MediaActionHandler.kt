/*
 * Runs one of two actions chosen by variant. Variant 0 starts PlayerActivity for a direct URL.
 * Other variants delete the scraped_episodes rows for one section id over the given SQLite
 * connection.
 */
package app.home.screen

import android.content.Intent
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.aliyun.DirectPlaybackMediaFile
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.PlayerActivity

/**
 * Variant 0 takes a URL string and a HomeFragment target. Otherwise input is a
 * SQLiteConnection and target is a section id, possibly null.
 */
class MediaActionHandler(private val variant: Int, private val target: Any?) : Function1<Any, Any?> {
    override fun invoke(input: Any): Any? {
        if (variant == 0) {
            val url = input as String
            val context = (target as HomeFragment).requireContext()
            // The same string serves as both constructor arguments and also as the player title.
            val mediaFile = DirectPlaybackMediaFile(url, url)
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("extra_media_file", mediaFile)
            intent.putExtra("extra_title", url)
            context.startActivity(intent)
            return Unit
        }
        val statement: SQLiteStatement =
            (input as SQLiteConnection).prepare("DELETE FROM scraped_episodes WHERE section_id = ?")
        val sectionId = target as String?
        try {
            if (sectionId == null) {
                statement.bindNull(1)
            } else {
                statement.bindText(1, sectionId)
            }
            // A single step runs the DELETE. The finally block closes the statement even when
            // binding or stepping throws.
            statement.step()
            return Unit
        } finally {
            statement.close()
        }
    }
}
