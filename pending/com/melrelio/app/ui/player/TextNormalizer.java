/*
 * Builds one key string from three text parts, through a single shared INSTANCE.
 */
package com.melrelio.app.ui.player;

import kotlin.collections.CollectionsKt;

public final class TextNormalizer {
    public static final TextNormalizer INSTANCE = new TextNormalizer();

    // Joins the three parts with "|", passing each one through normalizeText.
    public final String joinNormalized(String first, String second, String third) {
        // Only second and third are replaced by an empty string when null; first is passed as
        // given. For ("a", null, "c"), the list handed on is a, an empty string, then c.
        return CollectionsKt.m(CollectionsKt.listOf(new String[]{first, second == null ? "" : second, third == null ? "" : third}), "|", null, null,
                new NormalizeTextReference(1, this, TextNormalizer.class, "normalizeText", "normalizeText(Ljava/lang/String;)Ljava/lang/String;", 0),
                30);
    }
}
