#!/bin/bash
# Starts the real servers the cloud tests use, on 127.0.0.1 (Debian packages nginx-light and libnginx-mod-http-dav-ext): copies stubs/servers/data/files into a runtime folder and serves it
#   WebDAV  http://127.0.0.1:18480/     and  http://127.0.0.1:18481/dav   user tester, password webdav-pw
# "start.sh stop" stops what an earlier run started. The runtime folder is $MELRELIO_SERVERS_RUN (default
# /tmp/melrelio-servers).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
run="${MELRELIO_SERVERS_RUN:-/tmp/melrelio-servers}"

stop() {
    [ -f "$run/nginx.pid" ] && kill "$(cat "$run/nginx.pid")" 2>/dev/null || true
    sleep 1
}
stop
[ "${1:-}" = stop ] && exit 0

rm -rf "$run"
mkdir -p "$run/nginx-tmp"
cp -r "$here/../data/files" "$run/files"
chmod -R a+rX "$run"
for conf in nginx.conf; do sed "s|@RUN@|$run|g" "$here/$conf" > "$run/$conf"; done
printf 'tester:{PLAIN}webdav-pw\n' > "$run/htpasswd"
chmod a+r "$run/htpasswd"

nginx -p "$run" -c "$run/nginx.conf"

for port in 18480 18481; do
    for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
    (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null || { echo "nothing listens on 127.0.0.1:$port" >&2; exit 1; }
done
echo "WebDAV on http://127.0.0.1:18480/ and http://127.0.0.1:18481/dav, from $run"
