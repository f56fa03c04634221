/*
 * This is the success state of the captcha flow, holding the proof; toString embeds the proof's
 * own string form.
 */
package com.melrelio.app.ui.account

import catalog.auth.CaptchaProof

// ── Captcha state model ──

/** Successfully obtained a captcha proof. */
internal data class VerifiedState(val proof: CaptchaProof) : AccountState() {
    override fun toString(): String = "Verified(proof=$proof)"
}
