package com.melrelio.app.service

import android.content.Context
import com.melrelio.app.AppGlobal

/**
 * Base URLs of the cloud drive APIs. Each is the provider's own host unless the "service_hosts"
 * preferences name another base URL under its key (for example a local test server).
 */
object ServiceHosts {
    const val PREFS_NAME = "service_hosts"
    const val KEY_YUN115_API = "yun115_api"
    const val KEY_YUN115_PASSPORT = "yun115_passport"
    const val KEY_ALIYUN_OPENAPI = "aliyun_openapi"

    /** The base URL set under key, without a trailing slash, or default when none is set. */
    fun get(key: String, default: String): String =
        AppGlobal.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(key, null)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: default

    val yun115Api: String get() = get(KEY_YUN115_API, "https://proapi.115.com")
    val yun115Passport: String get() = get(KEY_YUN115_PASSPORT, "https://passportapi.115.com")
    val aliyunOpenApi: String get() = get(KEY_ALIYUN_OPENAPI, "https://openapi.alipan.com")
}
