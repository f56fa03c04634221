package app.ui.widget;

/**
 * Interface for items that provide a stable key identifier.
 */
public interface KeyedItemProvider {
    /**
     * Returns the key that identifies this item; KeyedItemBase implements this interface.
     */
    String getKey();
}
