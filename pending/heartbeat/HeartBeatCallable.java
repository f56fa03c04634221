/*
 * Wraps a DefaultHeartBeatController in a Callable so it can be submitted to an executor. call
 * passes the controller to the static DefaultHeartBeatController.c and returns null, so the
 * resulting Future yields null.
 */
package heartbeat;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

import java.util.concurrent.Callable;

public final class HeartBeatCallable implements Callable {
    public final DefaultHeartBeatController controller;

    public HeartBeatCallable(DefaultHeartBeatController defaultHeartBeatController) {
        this.controller = defaultHeartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DefaultHeartBeatController.c(this.controller);
        return null;
    }
}
