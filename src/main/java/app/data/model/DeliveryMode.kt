package app.data.model

/** How a playable resource reaches the player: the original file, or a stream the provider makes. */
enum class DeliveryMode {
    ORIGINAL_FILE,
    PROVIDER_STREAM
}
