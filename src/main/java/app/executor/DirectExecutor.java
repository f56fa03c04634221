package app.executor;

import java.util.concurrent.Executor;

// Direct executor — runs tasks on the calling thread
public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Runs the task synchronously on the caller's thread; any exception it throws reaches the
        // caller.
        command.run();
    }
}
