// Stand-in for 115's open API and passport (not compiled into the app): sign-in page, QR (device-code) sign-in, code and refresh-token
// exchange, user info, folder listing (paged, with the folder's path), search, download URLs, the play list and
// the subtitle list, all from the FileTree. Errors come as {"state":false,"code":...,"message":...}; an unknown or
// expired token gives code 40140125, which the app answers by refreshing.
package standin.drives;

import standin.Http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Yun115Api {
    static final String DRIVE = "115";
    private final CloudDrives drives;
    private String prefix;
    /** The PKCE challenge of each device code. */
    private final Map<String, String> challenges = new java.util.concurrent.ConcurrentHashMap<>();

    Yun115Api(CloudDrives drives) {
        this.drives = drives;
    }

    void register(String prefix) {
        this.prefix = prefix;
        Http http = drives.http;
        http.route("GET " + prefix + "/open/authorize", r ->
            drives.authorizePage(DRIVE, r.query.get("redirect_uri"), r.query.get("state"), null));
        http.route("POST " + prefix + "/open/authCodeToToken", r -> {
            Map<String, String> form = r.form();
            Tokens.Grant grant = drives.tokens.takeCode(DRIVE, form.get("code"));
            if (grant == null) return error(40140116, "authorization code is invalid");
            if (!grant.redirectUri.equals(form.get("redirect_uri"))) return error(40140117, "redirect_uri mismatch");
            return ok(token(drives.tokens.issue(DRIVE)));
        });
        http.route("POST " + prefix + "/open/refreshToken", r -> {
            Tokens.Token t = drives.tokens.refresh(DRIVE, r.form().get("refresh_token"));
            if (t == null) return error(40140120, "refresh_token is invalid");
            Map<String, Object> body = okBody(token(t));
            body.put("code", 0);
            return Http.json(body);
        });
        http.route("POST " + prefix + "/open/authDeviceCode", r -> {
            Map<String, String> form = r.form();
            if (form.get("code_challenge") == null) return error(40140110, "code_challenge is required");
            Tokens.Device device = drives.tokens.newDevice(DRIVE);
            challenges.put(device.deviceCode, form.get("code_challenge"));
            long time = System.currentTimeMillis() / 1000;
            // this answer's state and code are numbers
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("state", 1);
            body.put("code", 0);
            body.put("message", "");
            body.put("data", Map.of("uid", device.deviceCode, "time", time, "sign", sign(device.deviceCode, time),
                "qrcode", drives.url("/device?user_code=" + device.userCode)));
            return Http.json(body);
        });
        http.route("GET " + prefix + "/get/status/", r -> {
            String uid = r.query.get("uid");
            Tokens.Device device = drives.tokens.device(DRIVE, uid);
            if (device == null || !sign(uid, Long.parseLong(r.query.getOrDefault("time", "0"))).equals(r.query.get("sign"))) {
                return ok(Map.of("status", -1, "msg", "expired"));
            }
            // 0 waiting, 2 confirmed
            return ok(Map.of("status", device.approved ? 2 : 0, "msg", device.approved ? "confirmed" : "waiting"));
        });
        http.route("POST " + prefix + "/open/deviceCodeToToken", r -> {
            Map<String, String> form = r.form();
            Tokens.Device device = drives.tokens.device(DRIVE, form.get("uid"));
            if (device == null) return error(40140126, "uid is invalid");
            String verifier = form.getOrDefault("code_verifier", "");
            String challenge = java.util.Base64.getEncoder().encodeToString(
                java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
            if (!challenge.equals(challenges.get(device.deviceCode))) return error(40140127, "code_verifier does not match");
            Tokens.Token t = drives.tokens.takeDevice(device);
            return t == null ? error(40140128, "not confirmed") : ok(token(t));
        });
        http.route("GET " + prefix + "/open/user/info", r -> authorized(r, () -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("user_id", 10001);
            d.put("user_name", "tester");
            d.put("user_face_s", null);
            d.put("user_face_m", null);
            d.put("user_face_l", null);
            long used = 0;
            for (FileTree.Node n : drives.tree.search("")) used += n.size;
            // Total space is fixed at 2^40 bytes, and usage is the sum of the sizes of the nodes
            // an empty search returns, not the quota of a real account.
            d.put("rt_space_info", Map.of("all_total", size(1L << 40), "all_remain", size((1L << 40) - used), "all_use", size(used)));
            d.put("vip_info", Map.of("level_name", "stand-in", "expire", 0));
            return ok(d);
        }));
        http.route("GET " + prefix + "/open/ufile/files", r -> authorized(r, () -> {
            FileTree.Node folder = drives.tree.byId(r.query.getOrDefault("cid", "0"));
            if (folder == null || !folder.dir) return error(20130827, "folder does not exist");
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "20"));
            List<Map<String, Object>> data = new ArrayList<>();
            for (int i = offset; i < Math.min(folder.children.size(), offset + limit); i++) data.add(entry(folder.children.get(i)));
            List<Map<String, Object>> path = new ArrayList<>();
            for (FileTree.Node n = folder; n != null; n = n.parent) path.add(0, Map.of("cid", n.id, "name", n.parent == null ? "文件" : n.name));
            Map<String, Object> body = okBody(data);
            body.put("count", folder.children.size());
            body.put("cid", folder.id);
            body.put("offset", offset);
            body.put("limit", limit);
            body.put("path", path);
            return Http.json(body);
        }));
        http.route("GET " + prefix + "/open/ufile/search", r -> authorized(r, () -> {
            List<Map<String, Object>> data = new ArrayList<>();
            List<FileTree.Node> hits = drives.tree.search(r.query.get("search_value"));
            int offset = Integer.parseInt(r.query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(r.query.getOrDefault("limit", "30"));
            for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) {
                FileTree.Node n = hits.get(i);
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("file_id", n.id);
                e.put("parent_id", n.parent.id);
                e.put("file_category", n.dir ? "0" : "1");
                e.put("file_name", n.name);
                e.put("file_size", String.valueOf(n.size));
                e.put("pick_code", pickCode(n));
                e.put("user_utime", String.valueOf(n.mtime));
                e.put("isv", n.isVideo() ? 1 : 0);
                data.add(e);
            }
            Map<String, Object> body = okBody(data);
            body.put("count", hits.size());
            return Http.json(body);
        }));
        http.route("POST " + prefix + "/open/ufile/downurl", r -> authorized(r, () -> {
            FileTree.Node n = byPickCode(r.form().get("pick_code"));
            if (n == null || n.dir) return error(50028, "file does not exist");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("file_name", n.name);
            info.put("file_size", n.size);
            info.put("pick_code", pickCode(n));
            info.put("url", Map.of("url", drives.downloadUrl(prefix, n)));
            return ok(Map.of(n.id, info));
        }));
        http.route("GET " + prefix + "/open/video/play", r -> authorized(r, () -> {
            FileTree.Node n = byPickCode(r.query.get("pick_code"));
            if (n == null || !n.isVideo()) return error(50028, "video does not exist");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("file_name", n.name);
            d.put("pick_code", pickCode(n));
            d.put("file_size", n.size);
            // no transcoding here: the one stream is the original file
            d.put("video_url", List.of(Map.of("url", drives.downloadUrl(prefix, n), "definition", "100", "title", "Original")));
            return ok(d);
        }));
        http.route("GET " + prefix + "/open/video/subtitle", r -> authorized(r, () -> {
            FileTree.Node n = byPickCode(r.query.get("pick_code"));
            if (n == null) return error(50028, "video does not exist");
            // subtitle files beside the video that share its name
            String base = n.name.contains(".") ? n.name.substring(0, n.name.lastIndexOf('.')) : n.name;
            List<Map<String, Object>> list = new ArrayList<>();
            for (FileTree.Node s : n.parent.children) {
                String ext = s.extension();
                if ((ext.equals("srt") || ext.equals("ass") || ext.equals("vtt")) && s.name.startsWith(base)) {
                    list.add(Map.of("sid", s.id, "title", s.name, "url", drives.downloadUrl(prefix, s), "type", ext, "file_type", ext));
                }
            }
            return ok(Map.of("list", list));
        }));
        http.route("* " + prefix + "/dl/{id}/{name}", r -> drives.file(r, r.param("id")));
    }

    private Map<String, Object> entry(FileTree.Node n) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("fid", n.id);
        e.put("aid", "1");
        e.put("pid", n.parent.id);
        e.put("fc", n.dir ? "0" : "1");
        e.put("fn", n.name);
        e.put("ism", "0");
        e.put("isp", 0);
        e.put("pc", pickCode(n));
        e.put("upt", n.mtime);
        e.put("uet", n.mtime);
        e.put("uppt", n.mtime);
        e.put("isv", n.isVideo() ? 1 : 0);
        if (!n.dir) {
            e.put("s", n.size);
            e.put("ico", n.extension());
        }
        return e;
    }

    /** The signature of a QR code's uid and time, which its status checks carry back. */
    private static String sign(String uid, long time) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest((uid + ":" + time).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return java.util.HexFormat.of().formatHex(digest);
    }

    static String pickCode(FileTree.Node n) {
        return "pc" + n.id;
    }

    private FileTree.Node byPickCode(String pickCode) {
        return pickCode != null && pickCode.startsWith("pc") ? drives.tree.byId(pickCode.substring(2)) : null;
    }

    private static Map<String, Object> size(long bytes) {
        return Map.of("size", (double) bytes, "size_format", String.format(Locale.ROOT, "%.1fGB", bytes / 1e9));
    }

    private static Map<String, Object> token(Tokens.Token t) {
        return Map.of("access_token", t.access, "refresh_token", t.refresh, "expires_in", t.expiresIn);
    }

    private Http.Response authorized(Http.Request r, CloudDrives.Call then) throws Exception {
        if (!drives.tokens.valid(DRIVE, CloudDrives.bearer(r))) return error(40140125, "access_token is invalid or expired");
        return then.get();
    }

    private static Map<String, Object> okBody(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", true);
        body.put("message", "");
        body.put("data", data);
        return body;
    }

    private static Http.Response ok(Object data) {
        return Http.json(okBody(data));
    }

    private static Http.Response error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", false);
        body.put("code", code);
        body.put("message", message);
        return Http.json(body);
    }
}
