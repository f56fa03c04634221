package app.ui.misc

import app.media.TextRecord
import app.media3.HomeSectionAdapter

// Kind 0 forwards a Long to a callback; any other kind forwards a section to the adapter's click listener.
internal class SwitchForwardingAction(
    private val kind: Int,
    private val delegate: Any,
) : (Any?) -> Any? {
    /**
     * Mismatched kind and value throw ClassCastException.
     */
    override fun invoke(value: Any?): Any? = if (kind == 0) {
        (delegate as (Long) -> Any?).invoke(value as Long)
    } else {
        (delegate as HomeSectionAdapter).sectionClickListener.invoke(value as TextRecord)
        // This branch always yields Unit, whatever the listener returns.
        Unit
    }
}
