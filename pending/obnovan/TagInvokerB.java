/*
 * Adapts Tag.b to a Consumer by casting each accepted object to Tag and passing it on.
 */
package obnovan;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;

public final class TagInvokerB implements Consumer {
    @Override
    public final void accept(Object obj) {
        Tag.b((Tag)obj);
    }
}
