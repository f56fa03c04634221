/*
 * Executor that forwards each command to ArchTaskExecutor's disk I/O executor rather than the
 * calling thread.
 */
package app.executor2;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class DiskIoExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(command);
    }
}
