/*
 * Immutable pair of boolean flags with value-based equals, hashCode and toString; copy builds a
 * new state in which flags can only stay the same or turn true.
 */
package homesource;

public final class GuideState {
    public final boolean hasShownPeek;
    public final boolean hasSwiped;

    // Copies the state; each flag whose bit is clear in the mask becomes true.
    public static GuideState copy(GuideState guideState, int mask) {
        // Bit 1 keeps hasSwiped and bit 2 keeps hasShownPeek: mask 3 copies both, mask 1 forces
        // only hasShownPeek to true, and mask 0 forces both.
        boolean hasSwiped = (mask & 1) != 0 ? guideState.hasSwiped : true;
        boolean hasShownPeek = (mask & 2) != 0 ? guideState.hasShownPeek : true;
        return new GuideState(hasSwiped, hasShownPeek);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuideState)) {
            return false;
        }
        GuideState guideState = (GuideState) obj;
        return this.hasSwiped == guideState.hasSwiped && this.hasShownPeek == guideState.hasShownPeek;
    }

    public final int hashCode() {
        // Uses both fields, so it agrees with equals; with both flags true it gives 1231 + 31 ×
        // 1231 = 39392.
        return Boolean.hashCode(this.hasShownPeek) + (Boolean.hashCode(this.hasSwiped) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GuideState(hasSwiped=");
        sb.append(this.hasSwiped);
        sb.append(", hasShownPeek=");
        sb.append(this.hasShownPeek);
        sb.append(")");
        return sb.toString();
    }

    public GuideState(boolean hasSwiped, boolean hasShownPeek) {
        this.hasSwiped = hasSwiped;
        this.hasShownPeek = hasShownPeek;
    }
}
