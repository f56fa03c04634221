/*
 * A Runnable whose kind picks the work done on run. Kind 0 casts the target to Context for
 * ProfileInstaller.writeProfile, and any other kind casts it to LoggerBatchProcessor for that
 * class's static a.
 */
package app.startup2;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import io.sentry.logger.LoggerBatchProcessor;

/**
 * 通用任务调度 Runnable，根据任务类型调用相应的方法。
 *
 * <p>该类实现 [Runnable] 接口。
 * 根据 kind 参数决定调用 ProfileInstaller 或 LoggerBatchProcessor。
 *
 */
public final class DispatchRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public DispatchRunnable(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				ProfileInstaller.writeProfile((Context) target);
				break;
			default:
				LoggerBatchProcessor.a((LoggerBatchProcessor) target);
				break;
		}
	}
}
