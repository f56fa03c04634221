package app.media2;

import kotlin.Pair;
import kotlin.TuplesKt;

/** Creates a {@code key to JsonString(value)} pair. */
public abstract class JsonPairFactory {
    public static Pair createPair(String value, String key) {
        // Value comes first in the parameters, but the pair is (key, JsonString(value)).
        return TuplesKt.to(key, new JsonString(value));
    }
}
