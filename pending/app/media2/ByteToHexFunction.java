package app.media2;

import app.aliyun.FormatUtils;

import kotlin.jvm.functions.Function1;

public final class ByteToHexFunction implements Function1<Byte, String> {
    @Override
    public String invoke(Byte b) {
        // Unlike ByteHexFormatter, passes the Byte on without masking it to 0..255.
        return FormatUtils.formatString(1, "%02x", "format(...)", new Object[]{b});
    }
}
