/*
 * Compose restart lambda that redraws SearchScreenKt.SourceChips for the captured SearchState. The
 * generic invoke casts the composer and unboxes the changed mask before delegating.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.util.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeUpdateLambda implements Function2 {
	public final SearchState state;

	public ComposeUpdateLambda(SearchState state, int id) {
		this.state = state;
	}

	@Override
	public final Object invoke(Object obj1, Object obj2) {
		return invoke((Composer) obj1, (int) ((Number) obj2).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		// The mask passed on is always derived from the constant 1.
		int flags = RecomposeScopeImplKt.updateChangedFlags(1);

		SearchScreenKt.SourceChips(state, composer, flags);

		return Unit.INSTANCE;
	}

}
