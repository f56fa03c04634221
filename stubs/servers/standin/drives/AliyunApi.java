// Stand-in for Aliyun Drive's open API (not compiled into the app): the sign-in page (PKCE, plain or S256), the
// QR sign-in (sid and its status), the code and refresh-token exchange, user and drive info, folder listing
// (paged by marker), search, download URLs and the video preview info, all from the FileTree, which is the backup
// drive. Errors come as an HTTP status with {"code","message"}; an unknown or expired token gives 401.
package standin.drives;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.Http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AliyunApi {
    static final String DRIVE = "aliyun";
    static final String DRIVE_ID = "backup-1";
    private final CloudDrives drives;
    private String prefix;

    AliyunApi(CloudDrives drives) {
        this.drives = drives;
    }

    void register(String prefix) {
        this.prefix = prefix;
        Http http = drives.http;
        http.route("GET " + prefix + "/oauth/authorize", r -> {
            String challenge = r.query.get("code_challenge");
            if (challenge != null && "S256".equals(r.query.get("code_challenge_method"))) challenge = "S256:" + challenge;
            return drives.authorizePage(DRIVE, r.query.get("redirect_uri"), r.query.get("state"), challenge);
        });
        http.route("POST " + prefix + "/oauth/authorize/qrcode", r -> {
            Tokens.Device device = drives.tokens.newDevice(DRIVE);
            return Http.json(Map.of("sid", device.deviceCode, "qrCodeUrl", drives.url("/device?user_code=" + device.userCode)));
        });
        http.route("GET " + prefix + "/oauth/qrcode/{sid}/status", r -> {
            Tokens.Device device = drives.tokens.device(DRIVE, r.param("sid"));
            if (device == null) return Http.json(Map.of("status", "QRCodeExpired"));
            if (!device.approved) return Http.json(Map.of("status", "WaitLogin"));
            // Once the device is approved, the status goes straight from WaitLogin to
            // LoginSuccess; this stub never reports ScanSuccess, which the real service sends
            // after the code is scanned and before sign-in is confirmed.
            return Http.json(Map.of("status", "LoginSuccess", "authCode", drives.tokens.newCode(DRIVE, "", null)));
        });
        http.route("POST " + prefix + "/oauth/access_token", r -> {
            JsonObject body = object(r);
            String grantType = text(body, "grant_type");
            Tokens.Token token;
            if ("refresh_token".equals(grantType)) {
                token = drives.tokens.refresh(DRIVE, text(body, "refresh_token"));
                if (token == null) return error(400, "InvalidParameter.RefreshToken", "refresh_token is invalid");
            } else {
                Tokens.Grant grant = drives.tokens.takeCode(DRIVE, text(body, "code"));
                if (grant == null) return error(400, "InvalidParameter.Code", "code is invalid");
                if (grant.challenge != null && !grant.challenge.equals(challengeOf(text(body, "code_verifier"), grant.challenge))) {
                    return error(400, "InvalidParameter.CodeVerifier", "code_verifier does not match the code_challenge");
                }
                token = drives.tokens.issue(DRIVE);
            }
            return Http.json(Map.of("token_type", "Bearer", "access_token", token.access, "refresh_token", token.refresh, "expires_in", token.expiresIn));
        });
        http.route("GET " + prefix + "/oauth/users/info", r -> authorized(r, () -> {
            Map<String, Object> u = new LinkedHashMap<>();
            // The same fixed user comes back for every valid token, whereas the real service
            // answers with the account the token belongs to.
            u.put("id", "aliyun-user-1");
            u.put("name", "tester");
            u.put("nick_name", "tester");
            u.put("avatar", null);
            u.put("phone", null);
            u.put("default_drive_id", DRIVE_ID);
            return Http.json(u);
        }));
        http.route("POST " + prefix + "/adrive/v1.0/user/getDriveInfo", r -> authorized(r, () -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("user_id", "aliyun-user-1");
            d.put("name", "tester");
            d.put("avatar", null);
            d.put("default_drive_id", DRIVE_ID);
            // Default and backup drive share one id here and there is no resource drive, while the
            // real service can give a resource drive id of its own.
            d.put("backup_drive_id", DRIVE_ID);
            d.put("resource_drive_id", null);
            return Http.json(d);
        }));
        http.route("POST " + prefix + "/adrive/v1.0/openFile/list", r -> authorized(r, () -> {
            JsonObject body = object(r);
            if (!DRIVE_ID.equals(text(body, "drive_id"))) return error(404, "NotFound.Drive", "drive not found");
            String parent = text(body, "parent_file_id");
            FileTree.Node folder = drives.tree.byId("root".equals(parent) ? "0" : parent);
            if (folder == null || !folder.dir) return error(404, "NotFound.File", "folder not found");
            int limit = body.has("limit") ? body.get("limit").getAsInt() : 50;
            String marker = text(body, "marker");
            int from = marker == null || marker.isEmpty() ? 0 : Integer.parseInt(marker);
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = from; i < Math.min(folder.children.size(), from + limit); i++) items.add(item(folder.children.get(i)));
            int next = from + limit;
            return Http.json(Map.of("items", items, "next_marker", next < folder.children.size() ? String.valueOf(next) : ""));
        }));
        http.route("POST " + prefix + "/adrive/v1.0/openFile/search", r -> authorized(r, () -> {
            JsonObject body = object(r);
            String query = text(body, "query");
            // "name match \"keyword\""
            String keyword = query == null ? "" : query.replaceFirst("^name match \"(.*)\"$", "$1").replace("\\\"", "\"").replace("\\\\", "\\");
            List<Map<String, Object>> items = new ArrayList<>();
            for (FileTree.Node n : drives.tree.search(keyword)) items.add(item(n));
            // All matches come back in one page with an empty next_marker. Only a plain `name
            // match "…"` query is understood, and any other query is taken whole as the keyword.
            // The real service pages search results by limit and marker and accepts fuller queries
            // with other conditions.
            return Http.json(Map.of("items", items, "next_marker", ""));
        }));
        http.route("POST " + prefix + "/adrive/v1.0/openFile/getDownloadUrl", r -> authorized(r, () -> {
            FileTree.Node n = drives.tree.byId(text(object(r), "file_id"));
            if (n == null || n.dir) return error(404, "NotFound.File", "file not found");
            int expireSec = object(r).has("expire_sec") ? object(r).get("expire_sec").getAsInt() : 900;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("url", drives.downloadUrl(prefix, n));
            d.put("expiration", Instant.now().plusSeconds(expireSec).toString());
            d.put("method", "GET");
            d.put("size", n.size);
            return Http.json(d);
        }));
        http.route("POST " + prefix + "/adrive/v1.0/openFile/getVideoPreviewPlayInfo", r -> authorized(r, () -> {
            FileTree.Node n = drives.tree.byId(text(object(r), "file_id"));
            if (n == null || !n.isVideo()) return error(404, "NotFound.File", "video not found");
            // nothing is transcoded here: the info holds no task, and the app plays the original file
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("category", "live_transcoding");
            info.put("live_transcoding_task_list", List.of());
            return Http.json(Map.of("drive_id", DRIVE_ID, "file_id", n.id, "video_preview_play_info", info));
        }));
        http.route("* " + prefix + "/dl/{id}/{name}", r -> drives.file(r, r.param("id")));
    }

    private Map<String, Object> item(FileTree.Node n) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("drive_id", DRIVE_ID);
        e.put("file_id", n.id);
        e.put("name", n.name);
        e.put("type", n.dir ? "folder" : "file");
        e.put("parent_file_id", n.parent.parent == null ? "root" : n.parent.id);
        String time = Instant.ofEpochSecond(n.mtime).toString();
        e.put("created_at", time);
        e.put("updated_at", time);
        if (!n.dir) {
            e.put("size", n.size);
            e.put("file_extension", n.extension());
            e.put("mime_type", n.mimeType());
            e.put("category", n.isVideo() ? "video" : n.extension().equals("txt") ? "doc" : "others");
        }
        return e;
    }

    /** What a verifier gives as a challenge of the kind that was asked for. */
    private static String challengeOf(String verifier, String challenge) throws Exception {
        if (verifier == null) return null;
        if (!challenge.startsWith("S256:")) return verifier;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return "S256:" + Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    private Http.Response authorized(Http.Request r, CloudDrives.Call then) throws Exception {
        if (!drives.tokens.valid(DRIVE, CloudDrives.bearer(r))) return error(401, "AccessTokenInvalid", "access token is invalid or expired");
        return then.get();
    }

    private static JsonObject object(Http.Request r) {
        JsonElement e = r.json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Http.Response error(int status, String code, String message) {
        return Http.json(status, Map.of("code", code, "message", message));
    }
}
