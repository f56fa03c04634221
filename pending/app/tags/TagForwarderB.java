/*
 * Casts each accepted object to a jsoup Tag and passes it to Tag.b; any other type throws
 * ClassCastException.
 */
package app.tags;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;

public final class TagForwarderB implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Tag.b((Tag) obj);
    }
}
