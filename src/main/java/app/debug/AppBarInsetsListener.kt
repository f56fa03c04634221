/*
 * Reapplies system-bar insets as padding each time the root gets insets: the app bar's top padding
 * becomes its saved base plus the top inset, and each content view's bottom becomes its saved
 * value plus the bottom inset. Starting from saved values stops repeated calls from stacking
 * insets.
 */
package app.debug

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class AppBarInsetsListener(
    private val appBar: View,
    private val baseTop: Int,
    private val contentViews: Array<out View>,
    @Suppress("UNUSED_PARAMETER") variant: Int,
    private val paddingBottoms: LinkedHashMap<View, Int>,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        appBar.setPadding(appBar.paddingLeft, baseTop + systemBars.top, appBar.paddingRight, appBar.paddingBottom)
        // getValue throws if a content view has no saved entry, so paddingBottoms must cover every
        // view in contentViews.
        for (view in contentViews) {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                paddingBottoms.getValue(view) + systemBars.bottom,
            )
        }
        return windowInsets
    }
}
