package app.cloud.evvanor;

import app.aliyun.FormatUtils;

import kotlin.jvm.functions.Function1;

/** Formats a byte as two lowercase hex digits. */
public final class ByteHexFormatter implements Function1 {
    @Override
    public Object invoke(Object obj) {
        // Masking with 255 maps negative bytes into 0..255, so -1 becomes "ff".
        return FormatUtils.formatString(1, "%02x", "format(...)", new Object[]{Integer.valueOf(((Byte)obj).byteValue() & 255)});
    }
}
