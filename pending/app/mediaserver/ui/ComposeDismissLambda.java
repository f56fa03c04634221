/*
 * Compose restart lambda that redraws SearchScreenKt.ScopeTabs with the captured SearchState and
 * dismiss callback.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.util.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeDismissLambda implements Function2 {
	public final SearchState state;
	public final Function0 onDismiss;
	public final int flags;

	public ComposeDismissLambda(SearchState state, Function0 onDismiss, int flags) {
		this.state = state;
		this.onDismiss = onDismiss;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object obj1, Object obj2) {
		return invoke((Composer) obj1, (int) ((Number) obj2).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		// Uses the mask captured at construction with 1 ORed in. The dismiss callback is handed
		// over as is, and only ScopeTabs decides when to call it.
		int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

		SearchScreenKt.ScopeTabs(state, onDismiss, composer, flags);

		return Unit.INSTANCE;
	}

}
