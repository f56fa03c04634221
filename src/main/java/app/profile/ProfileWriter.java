/*
 * Each run creates a new executor, queues ProfileInstaller.writeProfile on it, and returns at once
 * without waiting for the write.
 */
package app.profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Запускает {@link ProfileInstaller#writeProfile(Context)} на однопоточном
 * фоновом executor'е.
 */
public final class ProfileWriter implements Runnable {
    public final Context context;

    public ProfileWriter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Zero core threads with a maximum of one and an unbounded queue means one worker thread
        // is started to run the task. A zero keep-alive lets that thread end once it is idle.
        ThreadPoolExecutor tpe = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        Context ctx = this.context;
        tpe.execute(() -> ProfileInstaller.writeProfile(ctx));
    }
}
