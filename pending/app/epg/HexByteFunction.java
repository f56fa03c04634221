package app.epg;

import app.browse.model.IntHashHelper;

import kotlin.jvm.functions.Function1;

/** Formats the given byte with the "%02x" pattern. */
public final class HexByteFunction implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // The byte is passed without masking, so negative values reach the formatter as negatives.
        return IntHashHelper.format(1, "%02x", "format(...)", new Object[] { (Byte) value });
    }
}
