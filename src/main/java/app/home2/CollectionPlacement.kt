package app.home2

/**
 * Where a panorama collection row goes: LEAD rows right after the lead modules, DISCOVERY rows
 * after the rankings. The feed's "placement" is LEAD only for "lead".
 */
enum class CollectionPlacement {
    LEAD,
    DISCOVERY,
}
