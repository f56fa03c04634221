package app.data;

/**
 * Stateless PlaylistApplyOutcome case, shared through the INSTANCE field.
 */
public final class FailedOutcome extends PlaylistApplyOutcome {
    public static final FailedOutcome INSTANCE = new FailedOutcome();
}
