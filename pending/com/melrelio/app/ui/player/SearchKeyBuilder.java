/*
 * Builds a composite lookup key from a reference and two optional parts, passing each part through
 * normalizeText before joining.
 */
package com.melrelio.app.ui.player;

import kotlin.collections.CollectionsKt;

public final class SearchKeyBuilder {
    public static final SearchKeyBuilder INSTANCE = new SearchKeyBuilder();

    // Joins the normalized parts with "|"; missing optional parts become empty
    public final String buildKey(String ref, String a, String b) {
        // Nulls become empty strings, so the key always has three fields and two separators. For
        // example, a null middle part gives ref||b.
        return CollectionsKt.m(CollectionsKt.listOf((Object[]) new String[]{ref, a == null ? "" : a, b == null ? "" : b}), "|", null, null, new NormalizeTextReference(1, this, SearchKeyBuilder.class, "normalizeText", "normalizeText(Ljava/lang/String;)Ljava/lang/String;", 0), 30);
    }
}
