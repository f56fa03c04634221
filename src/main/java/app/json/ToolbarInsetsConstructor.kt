/*
 * Serves two unrelated roles. As a Gson ObjectConstructor it builds empty insertion-ordered maps.
 * As an insets listener it sizes the toolbar child to the top system-bar inset.
 */
package app.json

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.gson.internal.ObjectConstructor
import com.melrelio.app.R
import java.util.LinkedHashMap

class ToolbarInsetsConstructor : ObjectConstructor<MutableMap<Any?, Any?>>, OnApplyWindowInsetsListener {

  override fun construct(): MutableMap<Any?, Any?> {
    return LinkedHashMap()
  }

  override fun onApplyWindowInsets(toolbarView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // The !! throws if the view has no toolbar descendant.
    val tb = toolbarView.findViewById<View>(R.id.toolbar)!!
    val lp = tb.layoutParams as ConstraintLayout.LayoutParams
    // With a 24 px status bar, the toolbar becomes 24 px tall; the insets are returned unconsumed.
    lp.height = systemBars.top
    tb.layoutParams = lp
    return insets
  }
}
