package com.melrelio.app.ui.actor

/** The TMDB image size a portrait is fetched at; key tells cached portraits of each size apart. */
enum class PortraitSize(val value: String) {
    TV("h632");

    val key: String
        get() = name.lowercase()
}
