/*
 * Kind 0 calls first with second as a FeedOption; any other kind calls second and stores its
 * result in the reference first.
 */
package app.home

import kotlin.jvm.internal.Ref

class DispatchingFunction0(val kind: Int, val first: Any?, val second: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (first as (FeedOption) -> Unit)(second as FeedOption)
            else -> {
                val value = (second as () -> Any?)()
                (first as Ref.ObjectRef<Any?>).element = value
            }
        }
    }
}
