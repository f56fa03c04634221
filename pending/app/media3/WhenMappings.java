/*
 * Builds two lookup tables once, when the class loads. Each table is indexed by enum ordinal and
 * gives a 1-based case number for a switch. A slot that no assignment fills keeps 0.
 */
package app.media3;

// Ordinal lookup tables for switches over ContentType and SortKey.
public abstract class WhenMappings {
    public static final int[] $SwitchMap$app$media3$ContentType;
    public static final int[] $SwitchMap$app$media3$SortKey;

    static {
        // The table is sized by the current ContentType constant count, and the three slots 0 to 2
        // map to 1, 2 and 3. Example: ordinal 2 maps to case 3.
        int[] contentTypeOrdinals = new int[ContentType.values().length];
        // Each assignment sits in its own try so that a NoSuchFieldError, which is then ignored,
        // only skips that one entry.
        try {
            contentTypeOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ContentType contentType = ContentType.MOVIE;
            contentTypeOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ContentType contentType = ContentType.MOVIE;
            contentTypeOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$media3$ContentType = contentTypeOrdinals;
        // SortKey works the same way, with slots 0 to 5 mapping to 1 to 6. Example: ordinal 4 maps
        // to case 5.
        int[] sortKeyOrdinals = new int[SortKey.values().length];
        try {
            sortKeyOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SortKey sortKey = SortKey.NAME;
            sortKeyOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            SortKey sortKey = SortKey.NAME;
            sortKeyOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            SortKey sortKey = SortKey.NAME;
            sortKeyOrdinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            SortKey sortKey = SortKey.NAME;
            sortKeyOrdinals[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            SortKey sortKey = SortKey.NAME;
            sortKeyOrdinals[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$media3$SortKey = sortKeyOrdinals;
    }
}
