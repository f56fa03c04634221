package app.releasenotes

import android.view.View

/** Runs a row's action when the row is clicked. */
class RowClickListener(private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        onClick()
    }
}
