/*
 * A click finishes the shared CountdownTimer with the bound result; the reference must be filled
 * before any click, or !! throws.
 */
package com.melrelio.app.ui.player

import android.view.View
import kotlin.jvm.internal.Ref

class DecisionClickListener(
    private val decisionRef: Ref.ObjectRef<CountdownTimer?>,
    private val target: CountdownResult,
) : View.OnClickListener {

    override fun onClick(button: View) {
        decisionRef.element!!.finish(target)
    }
}
