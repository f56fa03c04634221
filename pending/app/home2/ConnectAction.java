package app.home2;

/**
 * Single shared instance; equals ignores the key, so all ConnectAction objects are equal.
 */
public final class ConnectAction extends VisibilityRule {
    public static final ConnectAction CONNECT = new ConnectAction("connect");

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash, matching that equality.
        return -703811245;
    }

    @Override
    public final String toString() {
        return "Connect";
    }

    public ConnectAction(String key) {
        super(key);
    }
}
