/*
 * The constructor used fixes the behaviour of this one-argument callback: the no-argument one
 * formats a Byte through IntHashHelper.format with "%02x", and the two-argument one returns Unit
 * without doing anything.
 */
package app.epg;

import androidx.compose.foundation.lazy.LazyListMeasureResult;

import app.browse.model.IntHashHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
	public final int mode;

	public DispatchFunction() {
		this.mode = 0;
	}

	/** The arguments are not used; this constructor selects the no-op mode. */
	public DispatchFunction(int index, LazyListMeasureResult result) {
		this.mode = 1;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (mode) {
			case 0:
				// The argument must be a Byte, or this cast throws ClassCastException.
				return IntHashHelper.format(1, "%02x", "format(...)", new Object[]{ (Byte)obj });
			default:
				return Unit.INSTANCE;
		}
	}
}
