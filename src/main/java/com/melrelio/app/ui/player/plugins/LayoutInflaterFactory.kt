package com.melrelio.app.ui.player.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/**
 * Factory of a [PluginLayoutInflater]: fully qualified view names load through the plugin's class
 * loader; anything else falls back to the inflater's own lookup.
 */
internal class LayoutInflaterFactory(private val inflater: PluginLayoutInflater) : LayoutInflater.Factory2 {
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        PluginLayoutInflater.createView2(inflater, name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)
}
