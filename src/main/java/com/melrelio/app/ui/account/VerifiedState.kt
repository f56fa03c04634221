/*
 * This is the success state of the captcha flow, holding the proof; toString embeds the proof's
 * own string form.
 */
package com.melrelio.app.ui.account

import app.catalog.auth.CaptchaChallenge

// ── Captcha state model ──

/** Successfully obtained a captcha proof. */
internal data class VerifiedState(val proof: CaptchaChallenge) : AccountState() {
    override fun toString(): String = "Verified(proof=$proof)"
}
