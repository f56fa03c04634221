// Stand-in for the product's cloud functions (not compiled into the app), reached both as
// "<cloud_functions base>/<name>" and through the catalog proxy ({"path": "<name>"}). In the product they trade a
// drive's sign-in code or refresh token for tokens with the app's secret; here they issue tokens themselves and
// keep what they issued, so a drive stand-in or a test can tell a token they gave from any other.
package standin.backend;

import com.google.gson.JsonObject;
import standin.Http;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Functions {
    /** Access tokens issued, to the provider ("alipan", "baidupan") and the code or device code they were issued for. */
    final Map<String, String[]> issued = new ConcurrentHashMap<>();
    /** Baidu device codes the user has approved (a test or the drive stand-in adds them). */
    final Set<String> approvedDeviceCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // refresh token -> provider
    private final Http http;

    Functions(Http http) {
        this.http = http;
    }

    /** Runs the function with the parameters the app sent; null when no function has that name. */
    JsonObject call(String name, Map<String, String> params) {
        switch (name) {
            case "alipan-get-access-token": {
                if (params.get("code") != null && !params.get("code").isBlank()) return tokens("alipan", params.get("code"), "Bearer");
                return refreshed("alipan", params.get("refresh_token"), "Bearer");
            }
            case "alipan-get-qr-code": {
                String sid = UUID.randomUUID().toString();
                JsonObject o = new JsonObject();
                o.addProperty("sid", sid);
                o.addProperty("qrCodeUrl", http.baseUrl() + "/images/qr/" + sid + ".png");
                o.addProperty("codeContent", "alipan-login:" + sid);
                return o;
            }
            case "baidupan-get-token-by-code": {
                String code = params.get("code");
                return code == null || code.isBlank() ? error("invalid_request") : tokens("baidupan", code, null);
            }
            case "baidupan-refresh-token":
                return refreshed("baidupan", params.get("token"), null);
            case "baidupan-get-token-by-device-code": {
                String deviceCode = params.get("device_code");
                if (deviceCode == null || !approvedDeviceCodes.remove(deviceCode)) return error("authorization_pending");
                return tokens("baidupan", deviceCode, null);
            }
            default:
                return null;
        }
    }

    private JsonObject tokens(String provider, String grant, String tokenType) {
        String access = provider + "-at-" + UUID.randomUUID();
        String refresh = provider + "-rt-" + UUID.randomUUID();
        issued.put(access, new String[] {provider, grant});
        refreshTokens.put(refresh, provider);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", 7200);
        if (tokenType != null) o.addProperty("token_type", tokenType);
        if (provider.equals("baidupan")) o.addProperty("scope", "basic netdisk");
        return o;
    }

    private JsonObject refreshed(String provider, String refreshToken, String tokenType) {
        if (refreshToken == null || !provider.equals(refreshTokens.remove(refreshToken))) return error("invalid_grant");
        return tokens(provider, "refresh", tokenType);
    }

    static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        return o;
    }
}
