package app.mediadetail

/*
 * Continuation state of ContinuationOwner.resolve: the values it keeps across a
 * suspension, the last result and the label.
 */
class ContinuationHost(
    val owner: ContinuationOwner,
) {
    var firstSaved: Any? = null
    var secondSaved: Any? = null
    var result: Any? = null
    /**
     * The label picks the resume point; its sign bit flags a resumption.
     */
    var label: Int = 0

    suspend fun invokeSuspend(
        result: Any?,
    ): Any? {
        // Stored before resuming so resolve can read the suspended call's outcome.
        this.result = result

        // Marks the call as a resumption rather than a fresh start.
        label = label or Int.MIN_VALUE
        return owner.resolve(null)
    }
}
