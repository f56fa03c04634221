/*
 * Each invocation returns what DownloadRepository's companion create yields for the application
 * context.
 */
package app.mediadetail;

import app.download.DownloadRepository;
import app.download.ValueMapper;
import app.startup.AppHelper;

import kotlin.jvm.functions.Function0;

public final class CurrentConfigProvider implements Function0 {

	@Override
	public final Object invoke() {
		ValueMapper companion = DownloadRepository.Companion;
		return companion.create(AppHelper.getAppContext());
	}
}
