/*
 * Compose restart lambda that redraws SearchScreenKt.EmptyState. It captures nothing, so every
 * call draws the same way.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.util.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeRecomposeLambda implements Function2 {
	public ComposeRecomposeLambda() {

	}

	@Override
	public final Object invoke(Object obj1, Object obj2) {
		return invoke((Composer) obj1, (int) ((Number) obj2).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		int flags = RecomposeScopeImplKt.updateChangedFlags(1);

		// EmptyState takes the mask before the composer, the reverse of the other search-screen
		// calls here.
		SearchScreenKt.EmptyState(flags, composer);

		return Unit.INSTANCE;
	}

}
