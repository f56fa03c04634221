/*
 * Executor that does not run the command directly: execute wraps it in an ActorSearchResult frame
 * callback and posts that to the held Choreographer.
 */
package app.input;

import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor
        implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public final void execute(Runnable command) {
        ActorSearchResult frameCallback = new ActorSearchResult(command);
        this.choreographer.postFrameCallback(frameCallback);
    }
}
