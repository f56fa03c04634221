/*
 * Loads plugin code from a dex path child-first, while sharing one copy of platform, Kotlin and
 * host-API types with the host. Classes in the listed host-API set, including their nested
 * classes, always resolve through the parent, so objects passed between host and plugin have the
 * same Class identity. Every other name is looked up in the plugin dex first and falls back to the
 * parent when not found.
 */
package com.melrelio.app.ui.player.plugins

import dalvik.system.DexClassLoader

internal class PluginClassLoader(
    dexPath: String,
    optimizedDirectory: String?,
    librarySearchPath: String?,
    parent: ClassLoader,
) : DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent) {
    /**
     * Synchronizing on the loader keeps two threads from defining the same class twice between
     * findLoadedClass and findClass.
     */
    override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(this) {
        // Nested classes such as Outer$Inner are matched by their outer name, so they follow the
        // same rule as their enclosing host type.
        val topLevel = name.substringBefore('$')
        // Platform, Kotlin runtime and shared host API classes always come from the host loader.
        val parentFirst = name.startsWith("java.") || name.startsWith("javax.") ||
            name.startsWith("android.") || name.startsWith("dalvik.") ||
            name.startsWith("kotlin.") || name.startsWith("kotlinx.coroutines.") ||
            topLevel in pluginClassNames
        val c = findLoadedClass(name)
            ?: if (parentFirst) parent.loadClass(name) else try {
                findClass(name)
            } catch (_: ClassNotFoundException) {
                parent.loadClass(name)
            }
        if (resolve) resolveClass(c)
        c
    }
    private companion object {
        /**
         * Short names get the player package prefix, and the two service classes are added with
         * their full names.
         */
        val pluginClassNames = setOf(
        "PlayerEngine",
        "PlayerEngineKind",
        "PlayerEngineListener",
        "PlayerEngineIsoSupport",
        "PlaybackSource",
        "PlayerEngineState",
        "PlayerDisplayMode",
        "PlayerDisplayModeControl",
        "PlayerSubtitleControl",
        "PlayerSubtitleIdentityControl",
        "PlayerSubtitleCapabilities",
        "PlayerSubtitleStyle",
        "PlayerSubtitlePosition",
        "SubtitleBackground",
        "AssSubtitleStyle",
        "SecondarySubtitlePlacement",
        "SubtitleSettingPolicy",
        "PlaybackPhase",
        "PlayerAudioTrack",
        "PlayerSubtitleTrack",
        "PlayerPluginFactory",
        "PlayerPluginHost",
        "PlayerPluginStrings",
        "PlayerPluginFactoryKt",
        "MpvContentInput",
        "MpvFileEnd",
        "MpvFileEndKt",
        "BluRayIsoPlayback",
    ).map { "com.melrelio.app.ui.player.$it" }.toSet() +
        setOf(
            "com.melrelio.app.service.PlaybackRequest",
            "com.melrelio.app.service.PlayableResourceExternalSubtitle",
        )
    }
}
