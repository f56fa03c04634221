// Stand-in servers (not compiled into the app): the small HTTP base they share, on the JDK's HttpServer, bound to
// 127.0.0.1. A server registers routes ("GET /path/{id}"); a handler reads the request and answers from the data
// its server keeps. Tests start a server in-process on port 0; standin.Main starts them all for a manual run.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Http implements AutoCloseable {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> params, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return body.length == 0 ? null : JsonParser.parseString(text());
        }

        /** A form body (application/x-www-form-urlencoded) as a map. */
        public Map<String, String> form() {
            return parseQuery(text());
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An answer: status, content type, headers and bytes. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** Every request received, "METHOD /path?query", in order: tests read what the app sent. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    /** route("GET /Users/{userId}/Items", handler); "*" as the method matches any; "{name*}" matches the rest of the path. */
    public Http route(String spec, Handler handler) {
        int space = spec.indexOf(' ');
        String method = spec.substring(0, space);
        String path = spec.substring(space + 1);
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([A-Za-z0-9_]+)(\\*?)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start())));
            regex.append(m.group(2).isEmpty() ? "([^/]+)" : "(.*)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    /** Starts on 127.0.0.1 at the given port (0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL, "http://127.0.0.1:port" (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    @Override
    public void close() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        log.add(method + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        Response response = null;
        try {
            for (Route route : routes) {
                if (!route.method.equals("*") && !route.method.equalsIgnoreCase(method)) continue;
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                Map<String, String> params = new LinkedHashMap<>();
                for (int i = 0; i < route.names.size(); i++) params.put(route.names.get(i), decodePath(m.group(i + 1)));
                response = route.handler.handle(new Request(method, decodePath(path), parseQuery(rawQuery), params, exchange.getRequestHeaders(), body));
                if (response != null) break;
            }
        } catch (Exception e) {
            response = text(500, String.valueOf(e));
        }
        if (response == null) response = text(404, "not found: " + method + " " + path);
        for (Map.Entry<String, String> h : response.headers.entrySet()) exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        if (response.contentType != null) exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean head = method.equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
        if (!head && response.body.length > 0) exchange.getResponseBody().write(response.body);
        exchange.close();
    }

    public static Response json(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
        return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }

    /** A file, honouring a "Range: bytes=a-b" header (206 with Content-Range), as players and downloaders ask. */
    public static Response file(Request request, java.nio.file.Path file, String contentType) throws IOException {
        if (!java.nio.file.Files.isRegularFile(file)) return text(404, "no file");
        byte[] all = java.nio.file.Files.readAllBytes(file);
        String range = request.header("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        // Only a single "bytes=a-b" range is honoured. A multi-range request such as
        // "bytes=0-9,20-29" does not match the pattern and gets the whole file with 200, which
        // HTTP allows a server to send in place of a partial answer. If-Range is not checked.
        if (m == null || !m.matches()) return bytes(200, contentType, all).header("Accept-Ranges", "bytes");
        long start = m.group(1).isEmpty() ? Math.max(0, all.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
        long end = m.group(1).isEmpty() || m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Long.parseLong(m.group(2)));
        if (start >= all.length) return text(416, "range").header("Content-Range", "bytes */" + all.length);
        byte[] part = java.util.Arrays.copyOfRange(all, (int) start, (int) end + 1);
        return bytes(206, contentType, part).header("Accept-Ranges", "bytes").header("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
    }

    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    /** Query and form values: "+" is a space. */
    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Path segments: "+" stays itself. */
    static String decodePath(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
