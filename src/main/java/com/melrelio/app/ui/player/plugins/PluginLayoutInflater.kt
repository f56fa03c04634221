/*
 * Inflates plugin layouts so that views are built through the plugin context's class loader.
 * Unqualified tag names are tried against three platform packages in turn. createView2
 * instantiates fully qualified non-platform view classes from the context's loader through their
 * (Context, AttributeSet) constructor.
 */
package com.melrelio.app.ui.player.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

internal class PluginLayoutInflater(context: Context) : LayoutInflater(context) {
    init {
        factory2 = LayoutInflaterFactory(this)
    }

    /**
     * Clones keep this subclass, so inflation in a new context still uses the plugin lookup rules.
     */
    override fun cloneInContext(newContext: Context): LayoutInflater = PluginLayoutInflater(newContext)

    override fun onCreateView(name: String, attrs: AttributeSet): View {
        for (prefix in arrayOf("android.widget.", "android.webkit.", "android.app.")) {
            try {
                return createView(name, prefix, attrs)
            } catch (_: ClassNotFoundException) {
                // Continue examining the platform class names.
            }
        }
        // Reached only when none of the prefixes has the class; the base implementation then tries
        // its own default prefix.
        return super.onCreateView(name, attrs)
    }

    companion object {
        @JvmStatic
        fun createView2(inflater: PluginLayoutInflater, name: String, context: Context, attrs: AttributeSet): View? =
            if ('.' in name && !name.startsWith("android.")) {
                context.classLoader.loadClass(name).asSubclass(View::class.java)
                    .getConstructor(Context::class.java, AttributeSet::class.java)
                    .newInstance(context, attrs)
            } else {
                // Returning null for platform or unqualified names leaves the view to the normal
                // inflater path.
                null
            }
    }
}
