/*
 * Describes which captcha providers are enabled or required. Turnstile is always present with both
 * flags off by default, while Aliyun captcha is optional and null when absent.
 */
package app.catalog.auth

data class CatalogAuthCaptchaConfig(
    val turnstile: TurnstileConfig = TurnstileConfig(),
    val aliyunCaptcha: AliyunCaptchaConfig? = null,
) {
    data class TurnstileConfig(
        val enabled: Boolean = false,
        val required: Boolean = false,
        val siteKey: String? = null,
    ) {
        override fun toString(): String =
            "Turnstile(enabled=$enabled, required=$required, siteKey=$siteKey)"
    }

    /**
     * region defaults to "cn"; prefix and sceneId stay null unless supplied.
     */
    data class AliyunCaptchaConfig(
        val enabled: Boolean = false,
        val required: Boolean = false,
        val region: String = "cn",
        val prefix: String? = null,
        val sceneId: String? = null,
    ) {
        override fun toString(): String =
            "AliyunCaptcha(enabled=$enabled, required=$required, region=$region, prefix=$prefix, sceneId=$sceneId)"
    }
}
