/*
 * Shared singleton subclass of BaseContent that adds no members of its own.
 */
package app.ui.compose;

public final class EmptyContent extends BaseContent {
    public static final EmptyContent INSTANCE = new EmptyContent();
}
