// Stand-in servers (not compiled into the app): starts each of them on 127.0.0.1 for a manual run, with the data
// folder given (default stubs/servers/data), and prints the setting that points the app at each.
//   java -cp "target/test-classes:$(cat target/android/classpath.txt)" standin.Main [dataDir]
package standin;

import java.nio.file.Path;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/servers/data");
        // one line per stand-in: its name, the server started from the data folder, and the port it keeps
        System.out.println("cloud drives (115, Aliyun, Baidu, Evvanor): " + standin.drives.CloudDrives.startOn(data.resolve("files"), 18490).settings());
        System.out.println("stand-ins started from " + data.toAbsolutePath());
        System.out.println("backends (standin.backend.Backend) on 8710: " + standin.backend.Backend.started(data, 8710).settings());
        standin.danmu.DanmuServer danmu = new standin.danmu.DanmuServer(data.resolve("danmu")); danmu.start(8790); System.out.println("danmu: Settings > Danmaku > Add API, address " + danmu.baseUrl());
        Trakt trakt = new Trakt(data); trakt.start(8787); System.out.println("trakt: -Dmelrelio.trakt.site_url=" + trakt.baseUrl() + "/ -Dmelrelio.trakt.api_url=" + trakt.baseUrl() + "/ -Dmelrelio.trakt.auth_url=" + trakt.baseUrl() + "/");
    }
}
