package app.ui.browse

import android.view.View

/** Wires a click listener to the child of a bound layout that its binding does not keep. */
object ViewClickBinder {
    fun bind(root: View, id: Int, listener: View.OnClickListener) {
        root.findViewById<View>(id).setOnClickListener(listener)
    }
}
