/*
 * A view click listener that starts `LibraryScanDebugActivity` with an explicit Intent, using the
 * held `AboutActivity` as the launching context.
 */
package app.ui.shared

import android.content.Context
import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.settings.AboutActivity
import com.melrelio.app.ui.home.settings.LibraryScanDebugActivity

/** Opens [LibraryScanDebugActivity] from the about screen. */
class LibraryScanClickListener(val activity: AboutActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ctx: Context = activity
        ctx.startActivity(Intent(ctx, LibraryScanDebugActivity::class.java))
    }
}
