/*
 * A Function0 whose invoke returns Highlight.Companion.getDefault() from the backdrop library.
 */
package app.backdrop;

import com.kyant.backdrop.highlight.Highlight;

import kotlin.jvm.functions.Function0;

// 默认高光配置提供者
public final class HighlightDefaultSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Highlight.Companion.getDefault();
    }
}
