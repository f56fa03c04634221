/*
 * Carries an Aliyun captcha verification parameter as a captcha challenge.
 */
package app.catalog.auth

data class AliyunCaptchaChallenge(
    val verifyParam: String,
) : CaptchaChallenge() {
    override fun toString(): String = "AliyunCaptcha(verifyParam=$verifyParam)"
}
