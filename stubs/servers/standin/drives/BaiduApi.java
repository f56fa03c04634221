// Stand-in for Baidu Netdisk's open API (not compiled into the app): the sign-in page, device codes (QR sign-in),
// the token exchange (authorization code with the redirect it was asked for, refresh token, device token), user
// info, folder listing, search and file metas with a download link, all from the FileTree. A download link needs
// the access token appended and the User-Agent "pan.baidu.com", as Baidu's do. API errors come as {"errno":...}
// (-6: the token is invalid or expired); OAuth errors as {"error","error_description"} with status 400.
package standin.drives;

import com.google.gson.JsonParser;
import standin.Http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BaiduApi {
    static final String DRIVE = "baidu";
    private final CloudDrives drives;
    private String prefix;

    BaiduApi(CloudDrives drives) {
        this.drives = drives;
    }

    void register(String prefix) {
        this.prefix = prefix;
        Http http = drives.http;
        http.route("GET " + prefix + "/oauth/2.0/authorize", r ->
            drives.authorizePage(DRIVE, r.query.get("redirect_uri"), r.query.get("state"), null));
        http.route("GET " + prefix + "/oauth/2.0/device/code", r -> {
            Tokens.Device device = drives.tokens.newDevice(DRIVE);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("device_code", device.deviceCode);
            d.put("user_code", device.userCode);
            d.put("verification_url", drives.url("/device"));
            d.put("qrcode_url", drives.url("/device?user_code=" + device.userCode));
            d.put("expires_in", 300);
            d.put("interval", 5);
            return Http.json(d);
        });
        http.route("* " + prefix + "/oauth/2.0/token", r -> {
            Map<String, String> p = new HashMap<>(r.query);
            if (r.method.equals("POST")) p.putAll(r.form());
            Tokens.Token token;
            switch (p.getOrDefault("grant_type", "")) {
                case "authorization_code": {
                    Tokens.Grant grant = drives.tokens.takeCode(DRIVE, p.get("code"));
                    if (grant == null) return oauthError("invalid_grant", "Invalid Authorization Code");
                    if (!grant.redirectUri.equals(p.get("redirect_uri"))) return oauthError("redirect_uri_mismatch", "Invalid redirect uri");
                    token = drives.tokens.issue(DRIVE);
                    break;
                }
                case "refresh_token":
                    token = drives.tokens.refresh(DRIVE, p.get("refresh_token"));
                    if (token == null) return oauthError("expired_token", "refresh token has been used or is invalid");
                    break;
                case "device_token": {
                    Tokens.Device device = drives.tokens.device(DRIVE, p.get("code"));
                    if (device == null) return oauthError("expired_token", "device code is expired");
                    token = drives.tokens.takeDevice(device);
                    if (token == null) return oauthError("authorization_pending", "User has not yet completed the authorization");
                    break;
                }
                default:
                    return oauthError("unsupported_grant_type", "unsupported grant_type");
            }
            return Http.json(Map.of("access_token", token.access, "refresh_token", token.refresh, "expires_in", token.expiresIn, "scope", "basic netdisk"));
        });
        // Every call here gives the same fixed user, whatever method it names, where Baidu's nas
        // endpoint gives user info for method=uinfo.
        http.route("GET " + prefix + "/rest/2.0/xpan/nas", r -> authorized(r, () -> {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("errno", 0);
            u.put("baidu_name", "tester");
            u.put("netdisk_name", "tester");
            u.put("avatar_url", "");
            u.put("vip_type", 0);
            u.put("uk", 20001);
            return Http.json(u);
        }));
        http.route("GET " + prefix + "/rest/2.0/xpan/file", r -> authorized(r, () -> {
            List<FileTree.Node> nodes;
            // Any method other than search lists the folder whole, with start, limit and order
            // ignored, where Baidu's list pages; search here also ignores dir and recursion and
            // looks through the entire tree.
            if ("search".equals(r.query.get("method"))) {
                nodes = drives.tree.search(r.query.get("key"));
            } else {
                FileTree.Node folder = drives.tree.byPath(r.query.getOrDefault("dir", "/"));
                if (folder == null || !folder.dir) return Http.json(Map.of("errno", -9, "errmsg", "file does not exist"));
                nodes = folder.children;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (FileTree.Node n : nodes) list.add(entry(n));
            return Http.json(Map.of("errno", 0, "list", list));
        }));
        http.route("GET " + prefix + "/rest/2.0/xpan/multimedia", r -> authorized(r, () -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (var id : JsonParser.parseString(r.query.getOrDefault("fsids", "[]")).getAsJsonArray()) {
                FileTree.Node n = drives.tree.byId(id.getAsString());
                if (n == null) continue;
                Map<String, Object> e = entry(n);
                e.put("filename", n.name);
                // The sign in this link is a fixed value and is never checked by the file route,
                // unlike the signed links Baidu hands out.
                if ("1".equals(r.query.get("dlink")) && !n.dir) e.put("dlink", drives.url(prefix + "/file/" + n.id + "?fid=" + n.id + "&sign=stand-in"));
                list.add(e);
            }
            return Http.json(Map.of("errno", 0, "list", list));
        }));
        http.route("* " + prefix + "/file/{id}", r -> {
            if (!drives.tokens.valid(DRIVE, r.query.get("access_token"))) return Http.text(403, "access_token is invalid");
            if (!"pan.baidu.com".equals(r.header("User-Agent"))) return Http.text(403, "User-Agent must be pan.baidu.com");
            return drives.file(r, r.param("id"));
        });
    }

    private Map<String, Object> entry(FileTree.Node n) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("fs_id", Long.parseLong(n.id));
        e.put("path", n.path);
        e.put("server_filename", n.name);
        e.put("size", n.size);
        e.put("isdir", n.dir ? 1 : 0);
        // 1 video, 4 document, 6 other
        e.put("category", n.dir ? 6 : n.isVideo() ? 1 : n.extension().equals("txt") ? 4 : 6);
        e.put("server_mtime", n.mtime);
        e.put("server_ctime", n.mtime);
        e.put("local_mtime", n.mtime);
        e.put("local_ctime", n.mtime);
        if (n.dir) e.put("dir_empty", n.children.isEmpty() ? 1 : 0);
        return e;
    }

    private Http.Response authorized(Http.Request r, CloudDrives.Call then) throws Exception {
        if (!drives.tokens.valid(DRIVE, r.query.get("access_token"))) return Http.json(Map.of("errno", -6, "errmsg", "access token invalid or no longer valid"));
        return then.get();
    }

    private static Http.Response oauthError(String error, String description) {
        return Http.json(400, Map.of("error", error, "error_description", description));
    }
}
