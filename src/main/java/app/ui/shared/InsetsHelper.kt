/*
 * Installs a WindowInsetsPadder on root that adds the system bar insets to the app bar's top
 * padding and to each content view's bottom padding.
 */
package app.ui.shared

import android.view.View
import androidx.core.view.ViewCompat
import com.google.gson.stream.JsonReader

abstract class InsetsHelper {
    companion object {
        @JvmField
        @Volatile
        var INSTANCE: InsetsHelper? = null

        @JvmStatic
        fun applyWindowInsets(root: View, appBar: View, vararg contentViews: View) {
            // Original paddings are captured once here, so each inset dispatch adds to these
            // values instead of stacking; for example, 3 views give a capacity of max(5, 16) = 16.
            val padder = WindowInsetsPadder(appBar, appBar.paddingTop,
                contentViews,
                // Same initial capacity as a map built by associateWith
                LinkedHashMap<View, Int>((contentViews.size / 0.75f + 1.0f).toInt().coerceAtLeast(16)).apply {
                    for (view in contentViews) put(view, view.paddingBottom)
                }
            )
            ViewCompat.setOnApplyWindowInsetsListener(root, padder)
            ViewCompat.requestApplyInsets(root)
        }
    }

    abstract fun promoteNameToValue(reader: JsonReader)
}
