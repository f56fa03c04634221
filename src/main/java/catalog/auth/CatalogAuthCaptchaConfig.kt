/*
 * Holds captcha settings for catalog sign-in: the Turnstile block is always present and off by
 * default, while the AliyunCaptcha block stays null unless supplied, with its region defaulting to
 * "cn".
 */
package catalog.auth

data class CatalogAuthCaptchaConfig(
    val turnstile: Turnstile = Turnstile(),
    val aliyunCaptcha: AliyunCaptcha? = null
) {
    data class Turnstile(
        val enabled: Boolean = false,
        val required: Boolean = false,
        val siteKey: String? = null
    )

    data class AliyunCaptcha(
        val enabled: Boolean = false,
        val required: Boolean = false,
        val region: String = "cn",
        val prefix: String? = null,
        val sceneId: String? = null
    )
}
