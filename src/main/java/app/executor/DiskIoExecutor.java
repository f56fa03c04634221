/*
 * Executor that hands every submitted task to ArchTaskExecutor's shared disk-I/O executor instead
 * of running it on the calling thread.
 */
package app.executor;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class DiskIoExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(command);
    }
}
