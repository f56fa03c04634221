/*
 * Compose restart lambda that redraws SearchResultsKt.drawStatusBadge for the captured enabled
 * flag.
 */
package app.mediaserver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.util.SearchResultsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeFlagLambda implements Function2 {
	public final boolean enabled;
	public final int flags;

	/**
	 * The argument order is mask first and flag second, the reverse of the field order.
	 */
	public ComposeFlagLambda(int flags, boolean enabled) {
		this.enabled = enabled;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object obj1, Object obj2) {
		return invoke((Composer) obj1, (int) ((Number) obj2).intValue());
	}

	public final Unit invoke(Composer composer, int changed) {
		int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

		SearchResultsKt.drawStatusBadge(enabled, composer, flags);

		return Unit.INSTANCE;
	}

}
