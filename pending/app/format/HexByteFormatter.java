/*
 * Callback that widens a Byte argument to an unsigned int and formats it through
 * IntHashHelper.format with "%02x".
 */
package app.format;

import app.browse.model.IntHashHelper;

import kotlin.jvm.functions.Function1;

public final class HexByteFormatter implements Function1 {
	@Override
	public final Object invoke(Object value) {
		// The 0xff mask turns byte -1 into 255.
		return IntHashHelper.format(1, "%02x", "format(...)", new Object[]{((Byte) value).byteValue() & 0xff});
	}
}
