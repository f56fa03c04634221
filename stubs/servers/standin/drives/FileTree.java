// Stand-in for the cloud drives' storage (not compiled into the app): the file tree a folder on this machine holds,
// read once, each entry with a numeric id (the root is "0"), its path from the root, size and time, as the 115,
// Aliyun, Baidu and Evvanor stand-ins list and serve it.
package standin.drives;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

public final class FileTree {
    public static final class Node {
        public final String id;
        public final String name;
        /** "/" for the root, else "/TV/Harbor Lights" */
        public final String path;
        public final boolean dir;
        public final long size;
        /** seconds since the epoch */
        public final long mtime;
        public final Node parent;
        public final Path file;
        public final List<Node> children = new ArrayList<>();

        Node(String id, String name, String path, Node parent, Path file) throws IOException {
            this.id = id;
            this.name = name;
            this.path = path;
            this.parent = parent;
            this.file = file;
            this.dir = Files.isDirectory(file);
            this.size = dir ? 0 : Files.size(file);
            this.mtime = Files.getLastModifiedTime(file).toMillis() / 1000;
        }

        public String extension() {
            int dot = name.lastIndexOf('.');
            return dir || dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        }

        public boolean isVideo() {
            return List.of("mkv", "mp4", "avi", "mov", "ts", "m2ts", "wmv", "flv", "webm", "rmvb", "iso").contains(extension());
        }

        public String mimeType() {
            switch (extension()) {
                case "mkv": return "video/x-matroska";
                case "mp4": return "video/mp4";
                case "txt": return "text/plain";
                case "srt": return "application/x-subrip";
                default: return isVideo() ? "video/" + extension() : "application/octet-stream";
            }
        }

        /** The path of a child of this folder. */
        String childPath(String child) {
            return path.equals("/") ? "/" + child : path + "/" + child;
        }
    }

    private final Map<String, Node> byId = new LinkedHashMap<>();
    private final Map<String, Node> byPath = new LinkedHashMap<>();
    private final Node root;
    private int nextId = 1001;

    public FileTree(Path folder) throws IOException {
        root = add(new Node("0", "", "/", null, folder));
        walk(root);
    }

    private Node add(Node node) {
        byId.put(node.id, node);
        byPath.put(node.path, node);
        return node;
    }

    private void walk(Node folder) throws IOException {
        List<Path> entries;
        try (Stream<Path> list = Files.list(folder.file)) {
            entries = list.sorted().toList();
        }
        for (Path entry : entries) {
            String name = entry.getFileName().toString();
            Node child = add(new Node(String.valueOf(nextId++), name, folder.childPath(name), folder, entry));
            folder.children.add(child);
            if (child.dir) walk(child);
        }
    }

    public Node root() {
        return root;
    }

    public Node byId(String id) {
        return id == null ? null : byId.get(id);
    }

    public Node byPath(String path) {
        if (path == null || path.isEmpty()) return null;
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return byPath.get(p);
    }

    /** Every entry below the root whose name holds the keyword, ignoring case. */
    public List<Node> search(String keyword) {
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<Node> out = new ArrayList<>();
        for (Node n : byId.values()) if (n != root && n.name.toLowerCase(Locale.ROOT).contains(k)) out.add(n);
        return out;
    }
}
