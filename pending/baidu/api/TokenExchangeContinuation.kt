/*
 * Holds the suspended state of exchangeToken: its fields keep values between suspensions, and
 * invokeSuspend records the resumed result and calls exchangeToken again with this continuation.
 */
package baidu.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TokenExchangeContinuation(
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField
    var client: Any? = null

    @JvmField
    var callback: Function2<*, *, *>? = null

    @JvmField
    var code: Any? = null

    @JvmField
    var tokenHolder: BaiduQRCodeData? = null

    @JvmField
    var attempt: Int = 0

    @JvmField
    var expiresIn: Int = 0

    @JvmField
    var startTime: Int = 0

    @JvmField
    var retryLimit: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var state: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of state while keeping its lower bits, then passes null for the three
        // other arguments so only the stored fields carry data.
        this.state = this.state or Int.MIN_VALUE
        return exchangeToken(null, null, null, this)
    }
}
