/*
 * Adapts Tag.a to a Consumer by casting each accepted object to Tag and passing it on.
 */
package obnovan;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;

public final class TagInvokerA implements Consumer {
    @Override
    public final void accept(Object tag) {
        Tag.a((Tag)tag);
    }
}
