// Stand-in for the cloud drives' sign-in (not compiled into the app): authorization codes handed out by the stand-in
// sign-in pages, device codes a user approves, and the access and refresh tokens each drive issues and checks.
// A token is good on the drive that issued it until it expires or is refreshed; a test may expire one to see the
// app refresh it.
package standin.drives;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tokens {
    public static final long LIFETIME = 7200;

    public static final class Token {
        public final String drive;
        public final String access;
        public final String refresh;
        public final long expiresIn = LIFETIME;

        Token(String drive) {
            this.drive = drive;
            this.access = drive + "-at-" + UUID.randomUUID();
            this.refresh = drive + "-rt-" + UUID.randomUUID();
        }
    }

    /** A code from a sign-in page, with the redirect and PKCE challenge it was asked for. */
    public static final class Grant {
        public final String drive;
        public final String redirectUri;
        public final String challenge;

        Grant(String drive, String redirectUri, String challenge) {
            this.drive = drive;
            this.redirectUri = redirectUri;
            this.challenge = challenge;
        }
    }

    /** A device (QR) sign-in waiting for the user. */
    public static final class Device {
        public final String drive;
        public final String deviceCode = UUID.randomUUID().toString();
        public final String userCode = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        public volatile boolean approved;

        Device(String drive) {
            this.drive = drive;
        }
    }

    private final Map<String, Grant> grants = new ConcurrentHashMap<>();
    private final Map<String, Token> byAccess = new ConcurrentHashMap<>();
    private final Map<String, Token> byRefresh = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Every token issued, oldest first. */
    public final List<Token> issued = new CopyOnWriteArrayList<>();

    public String newCode(String drive, String redirectUri, String challenge) {
        String code = drive + "-code-" + UUID.randomUUID();
        grants.put(code, new Grant(drive, redirectUri, challenge));
        return code;
    }

    /** The grant a code was made for; a code is good once. */
    public Grant takeCode(String drive, String code) {
        Grant grant = code == null ? null : grants.remove(code);
        return grant != null && grant.drive.equals(drive) ? grant : null;
    }

    public Token issue(String drive) {
        Token token = new Token(drive);
        byAccess.put(token.access, token);
        byRefresh.put(token.refresh, token);
        issued.add(token);
        return token;
    }

    /** A new token for a refresh token; the old pair stops working. */
    public Token refresh(String drive, String refreshToken) {
        Token old = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (old == null || !old.drive.equals(drive)) return null;
        byRefresh.remove(refreshToken);
        byAccess.remove(old.access);
        return issue(drive);
    }

    public boolean valid(String drive, String access) {
        Token token = access == null ? null : byAccess.get(access);
        return token != null && token.drive.equals(drive);
    }

    /** The token stops working (as when it outlives its lifetime); its refresh token still works. */
    public void expire(String access) {
        byAccess.remove(access);
    }

    public Device newDevice(String drive) {
        Device device = new Device(drive);
        devices.put(device.deviceCode, device);
        return device;
    }

    public Device device(String drive, String deviceCode) {
        Device device = deviceCode == null ? null : devices.get(deviceCode);
        return device != null && device.drive.equals(drive) ? device : null;
    }

    /** What the user does on the verification page: the device code may now be exchanged once. */
    public boolean approve(String userCode) {
        for (Device d : devices.values()) {
            if (d.userCode.equalsIgnoreCase(userCode)) {
                d.approved = true;
                return true;
            }
        }
        return false;
    }

    /** A device code exchanged for a token once the user approved it; null while pending. */
    public Token takeDevice(Device device) {
        if (!device.approved) return null;
        devices.remove(device.deviceCode);
        return issue(device.drive);
    }
}
