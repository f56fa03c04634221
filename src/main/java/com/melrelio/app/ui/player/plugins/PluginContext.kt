/*
 * Wraps a host context so a plugin sees its own resources, assets, class loader and theme, and
 * gets a layout inflater bound to this wrapper. The theme is built eagerly, so construction throws
 * IllegalArgumentException when the plugin package has no PlayerPluginTheme style.
 */
package com.melrelio.app.ui.player.plugins

import android.content.Context
import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources

internal class PluginContext(
    base: Context,
    private val pluginResources: Resources,
    private val loader: ClassLoader,
    packageName: String,
) : ContextWrapper(base) {
    private val pluginTheme = pluginResources.newTheme().apply {
        val styleId = pluginResources.getIdentifier("PlayerPluginTheme", "style", packageName)
        require(styleId != 0)
        applyStyle(styleId, true)
    }
    /**
     * Created on first request, so the inflater receives this fully constructed context.
     */
    private val inflater = lazy { PluginLayoutInflater(this) }
    /**
     * Returning itself keeps code that switches to the application context inside the plugin's
     * resources and loader.
     */
    override fun getApplicationContext(): Context = this
    override fun getAssets(): AssetManager = pluginResources.assets
    override fun getResources(): Resources = pluginResources
    override fun getClassLoader(): ClassLoader = loader
    override fun getTheme(): Resources.Theme = pluginTheme
    override fun getSystemService(name: String): Any? =
        if (name == LAYOUT_INFLATER_SERVICE) inflater.value else super.getSystemService(name)
}
