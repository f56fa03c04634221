// Stand-in for the 115, Aliyun Drive, Baidu Netdisk and Evvanor drive APIs (not compiled into the app): one local
// server that serves the file tree it is given through each drive's own requests, under /115, /aliyun, /baidu and
// /evvanor, with plain stand-in sign-in pages (a link back to the app with a code) and a device-code page.
// settings() names the app's settings that point it here.
package standin.drives;

import standin.Http;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CloudDrives implements AutoCloseable {
    public final Http http = new Http();
    public final FileTree tree;
    public final Tokens tokens = new Tokens();

    /** An answer given once a request is authorized. */
    interface Call {
        Http.Response get() throws Exception;
    }

    public CloudDrives(Path files) throws IOException {
        tree = new FileTree(files);
        new Yun115Api(this).register("/115");
        new AliyunApi(this).register("/aliyun");
        new BaiduApi(this).register("/baidu");
        new EvvanorApi(this).register("/evvanor");
        http.route("GET /device", r -> page("Device sign-in",
            "<form action=\"" + url("/device/approve") + "\"><input name=\"user_code\" value=\"" + esc(r.query.getOrDefault("user_code", "")) + "\">"
                + "<button type=\"submit\">Allow</button></form>"));
        http.route("GET /device/approve", r -> tokens.approve(r.query.get("user_code"))
            ? page("Device sign-in", "<p>Allowed. Return to the app.</p>")
            : Http.text(404, "no such code"));
    }

    /** A server for the tree in files, started on port (standin.Main). */
    public static CloudDrives startOn(Path files, int port) throws IOException {
        CloudDrives drives = new CloudDrives(files);
        drives.start(port);
        return drives;
    }

    public int start(int port) throws IOException {
        return http.start(port);
    }

    public String baseUrl() {
        return http.baseUrl();
    }

    /** An absolute URL on this server. */
    String url(String path) {
        return baseUrl() + path;
    }

    /** The settings that point the app here: SharedPreferences file / key = value. */
    public Map<String, String> settings() {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("service_hosts/yun115_api", url("/115"));
        s.put("service_hosts/yun115_passport", url("/115"));
        s.put("yun115_prefs/authorize_url", url("/115/open/authorize"));
        s.put("service_hosts/yun115_qrcode", url("/115"));
        s.put("service_hosts/aliyun_openapi", url("/aliyun"));
        s.put("service_hosts/baidu_openapi", url("/baidu"));
        s.put("service_hosts/baidu_pan", url("/baidu"));
        s.put("evvanor_prefs/api_base_url", url("/evvanor"));
        return s;
    }

    @Override
    public void close() {
        http.close();
    }

    /** The stand-in sign-in page: the user is signed in as "tester" and allows the app, which returns a code. */
    Http.Response authorizePage(String drive, String redirectUri, String state, String challenge) {
        if (redirectUri == null || redirectUri.isEmpty()) return Http.text(400, "redirect_uri is required");
        String code = tokens.newCode(drive, redirectUri, challenge);
        String back = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + enc(code) + (state == null ? "" : "&state=" + enc(state));
        return page(drive + " sign-in", "<p>Signed in as tester.</p><a id=\"allow\" href=\"" + esc(back) + "\">Allow</a>");
    }

    static Http.Response page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><title>" + title + " (stand-in)</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return Http.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The token of an "Authorization: Bearer x" header. */
    static String bearer(Http.Request r) {
        String h = r.header("Authorization");
        if (h == null) return null;
        int space = h.indexOf(' ');
        return space < 0 ? h : h.substring(space + 1).trim();
    }

    /** The bytes of a file of the tree, ranged. */
    Http.Response file(Http.Request r, String id) throws IOException {
        FileTree.Node node = tree.byId(id);
        if (node == null || node.dir) return Http.text(404, "no such file");
        return Http.file(r, node.file, node.mimeType());
    }

    /** A download path for a node: /prefix/dl/{id}/{name}. */
    String downloadUrl(String prefix, FileTree.Node node) {
        return url(prefix + "/dl/" + node.id + "/" + enc(node.name).replace("+", "%20"));
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
