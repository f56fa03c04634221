/*
 * Stateless PlaylistApplyOutcome case, shared through the INSTANCE field.
 */
package app.data;

public final class StaleFencingSkippedOutcome extends PlaylistApplyOutcome {
    public static final StaleFencingSkippedOutcome INSTANCE = new StaleFencingSkippedOutcome();
}
