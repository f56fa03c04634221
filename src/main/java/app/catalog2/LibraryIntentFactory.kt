package app.catalog2

import android.content.Context
import android.content.Intent
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

/** The intent that opens the media library management screen (settings and the panorama home's library entry). */
object LibraryIntentFactory {
    fun newIntent(context: Context): Intent = Intent(context, MelreLioLibraryActivity::class.java)
}
