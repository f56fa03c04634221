package app.home2;

/** A KeyedItem built from a key and a title. */
public final class TitledPair extends KeyedItem {
    public TitledPair(String key, String title) {
        // Both values go to KeyedItem unchanged, key first and then title.
        super(key, title);
    }
}
