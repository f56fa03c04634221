/*
 * On run, wraps the stored Context in a kind-0 DispatchRunnable and executes it on a new pool, so
 * writeProfile runs off the calling thread.
 */
package app.startup2;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 配置文件写入任务。
 *
 * <p>该类实现 [Runnable] 接口，在后台线程写入配置文件。
 * 它使用专用的 ThreadPoolExecutor 执行 [DispatchRunnable] 来调用 ProfileInstaller。
 *
 */
public final class ProfileInstallTask implements Runnable {
	public final Context context;

	// 构造函数，接收上下文。
	public ProfileInstallTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// With zero core threads and zero keep-alive, the pool starts one worker for this task,
		// which ends once the queue empties.
		new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()).execute(new DispatchRunnable(0, context));
	}
}
