#!/bin/bash
# Starts the real servers the cloud tests use, on 127.0.0.1 (Debian packages nginx-light, libnginx-mod-http-dav-ext
# and samba): copies stubs/servers/data/files into a runtime folder and serves it
#   WebDAV  http://127.0.0.1:18480/     and  http://127.0.0.1:18481/dav   user tester, password webdav-pw
#   SMB     127.0.0.1 port 14450, share "films"                         user tester, password smb-pw
# "start.sh stop" stops what an earlier run started. The runtime folder is $MELRELIO_SERVERS_RUN (default
# /tmp/melrelio-servers).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
run="${MELRELIO_SERVERS_RUN:-/tmp/melrelio-servers}"

stop() {
    [ -f "$run/nginx.pid" ] && kill "$(cat "$run/nginx.pid")" 2>/dev/null || true
    [ -f "$run/samba/smbd.pid" ] && kill "$(cat "$run/samba/smbd.pid")" 2>/dev/null || true
    sleep 1
}
stop
[ "${1:-}" = stop ] && exit 0

rm -rf "$run"
mkdir -p "$run/nginx-tmp" "$run/samba/private" "$run/samba/lock" "$run/samba/state" "$run/samba/cache" "$run/samba/ncalrpc"
cp -r "$here/../data/files" "$run/files"
chmod -R a+rX "$run"
for conf in nginx.conf smb.conf; do sed "s|@RUN@|$run|g" "$here/$conf" > "$run/$conf"; done
printf 'tester:{PLAIN}webdav-pw\n' > "$run/htpasswd"
chmod a+r "$run/htpasswd"

nginx -p "$run" -c "$run/nginx.conf"

id tester >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin tester
printf 'smb-pw\nsmb-pw\n' | smbpasswd -c "$run/smb.conf" -s -a tester >/dev/null
smbd -D -s "$run/smb.conf"

for port in 18480 18481 14450; do
    for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
    (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null || { echo "nothing listens on 127.0.0.1:$port" >&2; exit 1; }
done
echo "WebDAV on http://127.0.0.1:18480/ and http://127.0.0.1:18481/dav, SMB on 127.0.0.1:14450 (films), from $run"
