/*
 * Composable content lambda that draws a Material3 TextButton on the media detail screen. The
 * click handler, an ActivityAction of kind 0 on the activity, is remembered across recompositions.
 * It is rebuilt only when the activity instance changes or nothing is stored yet. The label
 * content comes from ComposeTextButtonContent.
 */
package app.mediadetail;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailActionButton implements Function2 {

	public final MediaDetailActivity activity;

	public DetailActionButton(MediaDetailActivity mediaDetailActivity) {
		this.activity = mediaDetailActivity;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		int intValue = ((Integer) changedArg).intValue();
		// When the low two bits of the changed flags equal 2, the inputs are known to be
		// unchanged, so the body may be skipped.
		if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
			MediaDetailActivity activity = this.activity;
			boolean changedInstance = composer.changedInstance(activity);
			Object rememberedValue = composer.rememberedValue();
			if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
				rememberedValue = new ActivityAction(0, activity);
				composer.updateRememberedValue(rememberedValue);
			}
			ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1794213526, new ComposeTextButtonContent(activity), composer), composer, 805306368, 510);
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
