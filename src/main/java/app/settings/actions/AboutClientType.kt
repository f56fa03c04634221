package app.settings.actions

/** The kind of client whose release notes are requested; this app is the mobile client. */
enum class AboutClientType {
    MOBILE,
}
