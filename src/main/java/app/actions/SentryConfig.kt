package app.actions

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * Sentry's options for AppGlobal. No DSN is set, so the SDK starts disabled and sends nothing;
 * the system property "melrelio.sentry.dsn" supplies one (e.g. a local relay).
 */
class SentryConfig : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.dsn = System.getProperty("melrelio.sentry.dsn", "")
        options.release = "com.melrelio.app@1.1.35+65"
        options.environment = "production"
    }
}
