/*
 * Describes the captcha checks for authentication: a Turnstile setting that is always present and
 * an optional Aliyun captcha setting. Each has enabled and required flags, both false by default,
 * and Aliyun's region defaults to "cn".
 */
package app.account

data class CatalogAuthCaptchaConfig(
    val turnstile: TurnstileConfig = TurnstileConfig(),
    val aliyunCaptcha: AliyunCaptchaConfig? = null
) {
    data class TurnstileConfig(
        val enabled: Boolean = false,
        val required: Boolean = false,
        val siteKey: String? = null
    ) { override fun toString(): String = "Turnstile(enabled=$enabled, required=$required, siteKey=${siteKey})" }

    data class AliyunCaptchaConfig(
        val enabled: Boolean = false,
        val required: Boolean = false,
        val region: String = "cn",
        val prefix: String? = null,
        val sceneId: String? = null
    ) { override fun toString(): String = "AliyunCaptcha(enabled=$enabled, required=$required, region=${region}, prefix=${prefix}, sceneId=${sceneId})" }
}
