/*
 * Supplies a fresh ConcurrentHashMap when used as a Gson object constructor, and a random span id
 * string when used as a lazy evaluator.
 */
package app.json.support;

import com.google.gson.internal.ObjectConstructor;

import io.sentry.util.LazyEvaluator$Evaluator;
import io.sentry.util.Random;
import io.sentry.util.SentryRandom;
import io.sentry.util.UUIDStringUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class SpanIdEvaluator implements ObjectConstructor, LazyEvaluator$Evaluator {
    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }

    @Override
    public Object evaluate() {
        Random random = SentryRandom.current();
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        bytes[6] = (byte) ((bytes[6] &= 0xf) | 0x40);
        long id = 0L;
        for (int i = 0; i < 8; i++) {
            // Packs the eight bytes big-endian into one long; masking with 0xff stops negative
            // bytes from sign-extending over the higher bits.
            id = (id << 8) | (bytes[i] & 0xff);
        }
        return UUIDStringUtils.toSentrySpanIdString(id);
    }
}
