/*
 * Holds optional login session values, all private and null by default.
 */
package app.model

data class AuthConfig(
    private val accessToken: String? = null,
    private val userId: String? = null,
    private val username: String? = null,
    private val serverId: String? = null
)
