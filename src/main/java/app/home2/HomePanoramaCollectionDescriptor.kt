package app.home2

/** Describes a home panorama collection: where it is placed and its default order and visibility. */
data class HomePanoramaCollectionDescriptor(
    val id: String,
    val placement: CollectionPlacement,
    val defaultOrder: Int,
    val defaultEnabled: Boolean,
)
