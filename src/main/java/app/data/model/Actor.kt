package app.data.model

/** A cast member as the detail screens list it: name, the role played and the avatar image. */
interface Actor {
    val name: String?
    val role: String?
    val avatarUrl: String?
}
