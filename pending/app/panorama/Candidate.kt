package app.panorama

/**
 * One entry in the pool merged from all sources. The genre may be null.
 */
internal data class Candidate(val id: ItemKey, val genre: String?, val serverScore: Double)
