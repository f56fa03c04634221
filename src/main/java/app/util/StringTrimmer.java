/*
 * Casts input to String and strips whitespace at both ends, so "  a b " becomes "a b".
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

// 字符串裁剪工具
public final class StringTrimmer implements Function1 {
	@Override
	public final Object invoke(Object text) {
		return StringsKt.trim((String) text).toString();
	}
}
