/*
 * Feed whose key and label are supplied by the caller, unlike the category classes that expose a
 * fixed INSTANCE.
 */
package app.home;

public final class GenericCategory extends Feed {
    public GenericCategory(String key, String label) {
        super(key, label);
    }
}
