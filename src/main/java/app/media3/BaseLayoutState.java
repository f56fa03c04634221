package app.media3;

/**
 * Abstract base type with no members; LayoutEmptyState extends it.
 */
public abstract class BaseLayoutState {}
