package app.emby

/**
 * Runs IntentFactory.runTask for a library node as a suspend call.
 */
class TaskRunnerContinuation(
    private val api: EmbyClient,
    private val task: LibraryNode,
) {
    private suspend fun runTask() = IntentFactory.runTask(api, task)
    /**
     * Suspends until IntentFactory.runTask returns; its result is ignored.
     */
    suspend fun run() {
        runTask()
    }
}
