/*
 * Kotlin predicate kept as a shared singleton that returns Boolean true only when the object is a
 * SectionWithMedia.PosterType.
 */
package app.backdrop;

import app.data.model.SectionWithMedia;

import kotlin.jvm.functions.Function1;

public final class PosterTypeFilter implements Function1 {
    public static final PosterTypeFilter INSTANCE = new PosterTypeFilter();
    public PosterTypeFilter() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Boolean.valueOf(obj instanceof SectionWithMedia.PosterType);
    }
}
