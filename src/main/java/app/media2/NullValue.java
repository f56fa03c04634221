/*
 * JSON null marker that prints as Null and compares by identity only.
 */
package app.media2;

public final class NullValue extends JsonValue {
    public static final NullValue instance = new NullValue();

    public NullValue() {
    }

    @Override
    public final String toString() {
        return "Null";
    }
}
