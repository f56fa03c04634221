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
        standin.drives.CloudDrives drives = standin.drives.CloudDrives.startOn(data.resolve("files"), 18490); System.out.println("cloud drives (115, Aliyun, Baidu, Evvanor): " + drives.settings());
        standin.media.MediaServer emby = standin.media.MediaServer.startOn(data.resolve("mediaserver"), 18096);
        System.out.println("Emby/Jellyfin server: address " + emby.baseUrl() + " (user alice, password wonderland); discovery: -Dmelrelio.discovery.port=" + new standin.media.Discovery(emby).start(17359));
        standin.plex.PlexTv plex = standin.plex.PlexTv.startOn(18325, standin.plex.PlexServer.startOn(data.resolve("mediaserver"), 18324));
        System.out.println("plex.tv and a Plex Media Server: -Dmelrelio.plex.api_url=" + plex.apiUrl() + " -Dmelrelio.plex.auth_url=" + plex.baseUrl() + "/auth/ -Dmelrelio.plex.discover_url=" + plex.baseUrl() + "/ (enter the PIN at " + plex.baseUrl() + "/link)");
        System.out.println("stand-ins started from " + data.toAbsolutePath());
        standin.backend.Backend backend = standin.backend.Backend.started(data, 8710); backend.relayTo(drives.baseUrl() + "/aliyun", drives.baseUrl() + "/baidu"); System.out.println("backends (standin.backend.Backend) on 8710: " + backend.settings());
        standin.danmu.DanmuServer danmu = new standin.danmu.DanmuServer(data.resolve("danmu")); danmu.start(8790); System.out.println("danmu: Settings > Danmaku > Add API, address " + danmu.baseUrl());
        Trakt trakt = new Trakt(data); trakt.start(8787); System.out.println("trakt: -Dmelrelio.trakt.site_url=" + trakt.baseUrl() + "/ -Dmelrelio.trakt.api_url=" + trakt.baseUrl() + "/ -Dmelrelio.trakt.auth_url=" + trakt.baseUrl() + "/");
    }
}
