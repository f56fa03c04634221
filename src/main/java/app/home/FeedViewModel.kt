/*
 * View model whose only state is a selection controller kept across configuration changes.
 */
package app.home

import androidx.lifecycle.ViewModel

class FeedViewModel : ViewModel() {
    val analytics = SelectionController()
}
