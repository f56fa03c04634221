/*
 * Loads session items for a PlayerViewModel inside a coroutine. It applies them only if the view
 * model still matches the state captured when the load began.
 */
package com.melrelio.app.ui.player

class PlayerDataLoader(
    private val viewModel: PlayerViewModel,
    private val expectedState: PlayerController,
    private val expectedKey: String,
    private val expectedId: Long,
    private val expectedRevision: Long,
) {
            suspend fun run() {
                try {
                    val items = viewModel.loadSessionItems()
                    // This is an identity check: if the session object was replaced during the
                    // load, the result is dropped.
                    if (viewModel.session !== expectedState) return
                    // Key, id and revision must also still match, so a session that changed in
                    // place does not receive items loaded for an earlier state.
                    if (expectedKey == expectedState.key &&
                        expectedId == expectedState.id &&
                        expectedRevision == viewModel.revision
                    ) {
                        viewModel.applyItems(items)
                    }
                } catch (ce: kotlinx.coroutines.CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops; all other exceptions
                    // end here.
                    throw ce
                } catch (e: Exception) {
                    // A failed load leaves the current state untouched
                }
            }
        }
