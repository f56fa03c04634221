package com.melrelio.app.ui.player.danmu

/**
 * The kind of API a danmu provider speaks. DanmuProvider talks to LogVar-style servers; the label is
 * what the provider dialog lists and what a provider without a name shows.
 */
enum class DanmuProviderType(val label: String) {
    LOG_VAR("LogVar")
}
