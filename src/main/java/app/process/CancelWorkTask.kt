package app.process

import androidx.work.impl.WorkManagerImpl
import java.util.UUID

class CancelWorkTask(private val workManager: WorkManagerImpl, private val workId: UUID) : Runnable {
    override fun run() {
        // Cancels the work whose id matches this UUID.
        workManager.cancelWorkById(workId)
    }
}
