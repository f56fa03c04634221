package app.ui.widget;

/**
 * Base class for KeyedItemProvider implementations.
 */
public abstract class KeyedItemBase implements KeyedItemProvider {
}
