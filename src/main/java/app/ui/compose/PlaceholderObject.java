/*
 * A stateless BaseContent subtype exposed as one shared INSTANCE.
 */
package app.ui.compose;

public final class PlaceholderObject extends BaseContent {
    public static final PlaceholderObject INSTANCE = new PlaceholderObject();
}
