/*
 * Holds the settings for one WebDAV connection and derives two strings from them: baseUrl for
 * building request addresses, and uniqueId, which joins every field into one string. baseUrl
 * cleans up basePath first, while uniqueId uses the raw values, so two configs that differ only in
 * path spacing give the same baseUrl but different uniqueIds.
 */
package com.melrelio.app.service.webdav

data class WebdavConnectConfig(
    val scheme: String,
    val host: String,
    val port: String?,
    val userName: String?,
    val password: String?,
    val basePath: String?,
) {

    val baseUrl: String get() {
        val portStr = if (port.isNullOrEmpty()) "" else ":$port"
        // The first matching branch wins, so " dav/ " becomes "/dav/" with its trailing slash
        // kept; only a path that already starts with "/" loses one trailing slash, e.g. "/dav/"
        // becomes "/dav".
        val pathStr = basePath?.let { path ->
            when {
                path.trim().isEmpty() -> ""
                path.trim() == "/" -> "/"
                !path.trim().startsWith("/") -> "/${path.trim()}"
                path.trim().endsWith("/") -> path.trim().dropLast(1)
                else -> path.trim()
            }
        } ?: ""
        return "$scheme://$host$portStr${pathStr}"
    }

    val uniqueId: String get() {
        val userStr = userName ?: ""
        val passStr = password ?: ""
        val portstr = port ?: ""
        // A null basePath becomes "/" here, whereas baseUrl treats it as "".
        val pathStr = basePath ?: "/"
        return "$scheme://${userStr}@${passStr}:${host}:${portstr}${pathStr}"
    }

    companion object {
        /**
         * Unlike the constructor, basePath must be non-null here.
         */
        fun newConfig(
            scheme: String,
            host: String,
            port: String? = null,
            userName: String? = null,
            password: String? = null,
            basePath: String
        ): WebdavConnectConfig {
            return WebdavConnectConfig(
                scheme = scheme,
                host = host,
                port = port,
                userName = userName,
                password = password,
                basePath = basePath,
            )
        }
    }
}
