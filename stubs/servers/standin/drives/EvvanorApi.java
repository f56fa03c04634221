// Stand-in for the Evvanor drive's API (not compiled into the app): the sign-in page, device codes, the token
// grants (authorization code, password for the account tester / evvanor-pw, refresh token, device code), user info,
// folder listing (paged), file detail and download URLs, all from the FileTree. Answers carry {"code":0,"data":...};
// errors come as an HTTP status with {"error","error_description"}.
package standin.drives;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.Http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EvvanorApi {
    static final String DRIVE = "evvanor";
    private final CloudDrives drives;
    private String prefix;

    EvvanorApi(CloudDrives drives) {
        this.drives = drives;
    }

    void register(String prefix) {
        this.prefix = prefix;
        Http http = drives.http;
        http.route("GET " + prefix + "/oauth/authorize", r ->
            drives.authorizePage(DRIVE, r.query.get("redirect_uri"), r.query.get("state"), null));
        http.route("POST " + prefix + "/oauth/device/code", r -> {
            Tokens.Device device = drives.tokens.newDevice(DRIVE);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("device_code", device.deviceCode);
            d.put("user_code", device.userCode);
            d.put("verification_url", drives.url("/device"));
            d.put("verification_uri_complete", drives.url("/device?user_code=" + device.userCode));
            d.put("expires_in", 300);
            d.put("interval", 5);
            return data(d);
        });
        http.route("POST " + prefix + "/oauth/token", r -> {
            Map<String, String> form = r.form();
            Tokens.Token token;
            switch (form.getOrDefault("grant_type", "")) {
                case "authorization_code": {
                    Tokens.Grant grant = drives.tokens.takeCode(DRIVE, form.get("code"));
                    if (grant == null) return error(400, "invalid_grant", "authorization code is invalid");
                    if (form.containsKey("redirect_uri") && !grant.redirectUri.equals(form.get("redirect_uri"))) {
                        return error(400, "invalid_grant", "redirect_uri does not match");
                    }
                    token = drives.tokens.issue(DRIVE);
                    break;
                }
                case "password":
                    if (!"tester".equals(form.get("username")) || !"evvanor-pw".equals(form.get("password"))) {
                        return error(400, "invalid_grant", "wrong account or password");
                    }
                    token = drives.tokens.issue(DRIVE);
                    break;
                case "refresh_token":
                    token = drives.tokens.refresh(DRIVE, form.get("refresh_token"));
                    if (token == null) return error(400, "invalid_grant", "refresh token is invalid");
                    break;
                case "urn:ietf:params:oauth:grant-type:device_code": {
                    Tokens.Device device = drives.tokens.device(DRIVE, form.get("device_code"));
                    if (device == null) return error(400, "expired_token", "device code is expired");
                    token = drives.tokens.takeDevice(device);
                    if (token == null) return error(400, "authorization_pending", "waiting for the user");
                    break;
                }
                default:
                    return error(400, "unsupported_grant_type", "unsupported grant_type");
            }
            return data(Map.of("access_token", token.access, "refresh_token", token.refresh, "expires_in", token.expiresIn,
                "token_type", "Bearer", "sub", "evvanor-user-1"));
        });
        http.route("POST " + prefix + "/user/info", r -> authorized(r, () ->
            data(Map.of("userId", "evvanor-user-1", "nickName", "tester", "vipStatus", 0, "vipLeftSeconds", 0))));
        http.route("POST " + prefix + "/file/list", r -> authorized(r, () -> {
            JsonObject body = object(r);
            String parentId = text(body, "parentId");
            FileTree.Node folder = drives.tree.byId(parentId == null ? "0" : parentId);
            if (folder == null || !folder.dir) return error(404, "not_found", "folder not found");
            int page = body.has("page") ? body.get("page").getAsInt() : 1;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * pageSize; i < Math.min(folder.children.size(), page * pageSize); i++) list.add(entry(folder.children.get(i)));
            return data(Map.of("list", list, "total", folder.children.size()));
        }));
        http.route("POST " + prefix + "/file/detail", r -> authorized(r, () -> {
            FileTree.Node n = drives.tree.byId(text(object(r), "fileId"));
            return n == null ? error(404, "not_found", "file not found") : data(entry(n));
        }));
        http.route("POST " + prefix + "/file/download_url", r -> authorized(r, () -> {
            FileTree.Node n = drives.tree.byId(text(object(r), "fileId"));
            return n == null || n.dir ? error(404, "not_found", "file not found") : data(Map.of("url", drives.downloadUrl(prefix, n)));
        }));
        http.route("POST " + prefix + "/video/download_url", r -> authorized(r, () -> {
            JsonObject body = object(r);
            FileTree.Node n = drives.tree.byId(text(body, "fileId"));
            if (n == null || !n.isVideo() || !bizId(n).equals(text(body, "bizId"))) return error(404, "not_found", "video resource not found");
            return data(Map.of("url", drives.downloadUrl(prefix, n)));
        }));
        http.route("* " + prefix + "/dl/{id}/{name}", r -> drives.file(r, r.param("id")));
    }

    private static String bizId(FileTree.Node n) {
        return "v" + n.id;
    }

    private Map<String, Object> entry(FileTree.Node n) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("fileId", n.id);
        e.put("fileName", n.name);
        e.put("parentId", n.parent == null ? null : n.parent.id);
        // resType 2 is a folder
        e.put("resType", n.dir ? 2 : 1);
        e.put("ctime", n.mtime);
        if (!n.dir) {
            e.put("fileSize", n.size);
            e.put("ext", n.extension());
            e.put("mimeType", n.mimeType());
        }
        if (n.isVideo()) {
            // the one resource is the original file
            e.put("bizId", bizId(n));
            e.put("videoResource", List.of(Map.of("bizId", bizId(n), "info", Map.of("defaultResolution", true, "resolutionName", "Original"))));
        }
        return e;
    }

    private Http.Response authorized(Http.Request r, CloudDrives.Call then) throws Exception {
        if (!drives.tokens.valid(DRIVE, CloudDrives.bearer(r))) return error(401, "invalid_token", "access token is invalid or expired");
        return then.get();
    }

    private static JsonObject object(Http.Request r) {
        JsonElement e = r.json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Http.Response data(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("msg", "ok");
        body.put("data", data);
        return Http.json(body);
    }

    private static Http.Response error(int status, String error, String description) {
        return Http.json(status, Map.of("error", error, "error_description", description));
    }
}
