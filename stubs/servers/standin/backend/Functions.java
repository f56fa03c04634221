// Stand-in for the product's cloud functions (not compiled into the app), reached both as
// "<cloud_functions base>/<name>" and through the catalog proxy ({"path": "<name>"}). As in the product, each one
// relays the app's sign-in code, device code or refresh token to the drive's own token endpoint, adding the app's
// client credentials, and hands back the drive's answer. The drives' base URLs are given by relayTo (the drive
// stand-ins' service_hosts settings); without them a function answers 502.
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.Http;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

final class Functions {
    static final String CLIENT_ID = "standin-client";
    static final String CLIENT_SECRET = "standin-secret";
    volatile String aliyunOpenApi;
    volatile String baiduOpenApi;
    private final HttpClient client = HttpClient.newHttpClient();

    /** Runs the function with the parameters the app sent; null when no function has that name. */
    Http.Response call(String name, Map<String, String> params) throws Exception {
        switch (name) {
            case "alipan-get-access-token": {
                Map<String, String> body = credentials();
                boolean code = params.get("code") != null;
                body.put("grant_type", code ? "authorization_code" : "refresh_token");
                body.put(code ? "code" : "refresh_token", code ? params.get("code") : params.get("refresh_token"));
                if (params.get("code_verifier") != null) body.put("code_verifier", params.get("code_verifier"));
                return post(aliyunOpenApi, "/oauth/access_token", body);
            }
            case "alipan-get-qr-code": {
                Map<String, String> body = credentials();
                body.put("scopes", "user:base,file:all:read");
                return post(aliyunOpenApi, "/oauth/authorize/qrcode", body);
            }
            case "baidupan-get-token-by-code":
                return baiduToken(Map.of("grant_type", "authorization_code", "code", String.valueOf(params.get("code")), "redirect_uri", String.valueOf(params.get("redirect"))));
            case "baidupan-refresh-token":
                return baiduToken(Map.of("grant_type", "refresh_token", "refresh_token", String.valueOf(params.get("token"))));
            case "baidupan-get-token-by-device-code":
                return baiduToken(Map.of("grant_type", "device_token", "code", String.valueOf(params.get("device_code"))));
            default:
                return null;
        }
    }

    private static Map<String, String> credentials() {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("client_id", CLIENT_ID);
        body.put("client_secret", CLIENT_SECRET);
        return body;
    }

    private Http.Response post(String base, String path, Map<String, String> body) throws Exception {
        if (base == null) return noUpstream();
        JsonObject json = new JsonObject();
        body.forEach(json::addProperty);
        return relay(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json.toString())).build());
    }

    private Http.Response baiduToken(Map<String, String> grant) throws Exception {
        if (baiduOpenApi == null) return noUpstream();
        Map<String, String> query = credentials();
        query.putAll(grant);
        String encoded = query.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
        return relay(HttpRequest.newBuilder(URI.create(baiduOpenApi + "/oauth/2.0/token?" + encoded)).GET().build());
    }

    private Http.Response relay(HttpRequest request) throws Exception {
        HttpResponse<String> answer = client.send(request, HttpResponse.BodyHandlers.ofString());
        return Http.json(answer.statusCode(), JsonParser.parseString(answer.body()));
    }

    private static Http.Response noUpstream() {
        JsonObject o = new JsonObject();
        o.addProperty("error", "no_upstream");
        return Http.json(502, o);
    }
}
