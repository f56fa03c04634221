package app.support

/**
 * The hosts whose plain URLs SupportUtils.normalizeHttps upgrades to HTTPS, lowercased. They come
 * from the comma-separated system property "app.support.trusted_hosts"; without it no host is listed.
 */
object TrustedHosts {
    val hosts: Set<String> by lazy {
        System.getProperty("app.support.trusted_hosts").orEmpty().split(',').map { it.trim().lowercase(java.util.Locale.ROOT) }.filter { it.isNotEmpty() }.toSet()
    }
}
