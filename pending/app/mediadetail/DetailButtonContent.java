/*
 * Composable content lambda that draws a Material3 TextButton, with its label supplied by
 * ComposeTextButton. Its click runs a LaunchDetailAction built from the activity, the media loader
 * and the selected ZaldaDex item. That action is cached in the composition and rebuilt when any of
 * the three inputs changes, so a click always uses the current values.
 */
package app.mediadetail;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.zaldadex.MediaLoader;
import app.data.repository.ZaldaDex;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailButtonContent implements Function2 {

	public final MediaDetailActivity activity;

	public final MediaLoader mediaLoader;

	public final ZaldaDex reviewItem;

	public DetailButtonContent(MediaDetailActivity mediaDetailActivity, MediaLoader mediaLoader, ZaldaDex reviewItem) {
		this.activity = mediaDetailActivity;
		this.mediaLoader = mediaLoader;
		this.reviewItem = reviewItem;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		int intValue = ((Integer) changedArg).intValue();
		if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
			MediaDetailActivity activity = this.activity;
			boolean changedInstance = composer.changedInstance(activity);
			MediaLoader loader = this.mediaLoader;
			// The checks are joined with | rather than || so every one runs on each recomposition
			// and the composer reads its slots in the same order.
			boolean changedInstance2 = changedInstance | composer.changedInstance(loader);
			ZaldaDex reviewItem = this.reviewItem;
			// The activity and loader are compared by instance, the review item with changed,
			// which compares by equality.
			boolean changed = changedInstance2 | composer.changed(reviewItem);
			Object rememberedValue = composer.rememberedValue();
			// The empty sentinel means the first composition, which must also build the action.
			if (changed || rememberedValue == Composer.Companion.getEmpty()) {
				rememberedValue = new LaunchDetailAction(activity, loader, reviewItem);
				composer.updateRememberedValue(rememberedValue);
			}
			ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, ComposableLambdaKt.rememberComposableLambda(1455710356, new ComposeTextButton(activity), composer), composer, 805306368, 510);
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
