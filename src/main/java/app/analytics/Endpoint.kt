/*
 * Holds a path string together with a map of body values.
 */
package app.analytics

data class Endpoint(
    val path: String,
    val body: Map<String, Any?>,
)
