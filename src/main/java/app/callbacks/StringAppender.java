/*
 * Two static helpers: one calls FlowKt.noImpl, then returns a new KotlinNothingValueException, and
 * the other appends four strings to one builder in order.
 */
package app.callbacks;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.flow.FlowKt;

public abstract class StringAppender {
    /** 调用 FlowKt.noImpl() 并返回异常实例 */
    public static KotlinNothingValueException unsupported() {
        FlowKt.noImpl();
        return new KotlinNothingValueException();
    }

    /** 依次拼接四个字符串到构建器 */
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
