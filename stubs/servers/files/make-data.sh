#!/bin/bash
# Writes the small test files the stand-in servers share (stubs/servers/data/files): a movie and a TV episode named
# as a library scan expects, a clip in a folder with a space in its name, and a text file. The videos are only a
# container header (Matroska's EBML head, an MP4 ftyp box) and zero padding: enough to be served, ranged and typed;
# nothing is downloaded. Run once; its output is committed.
set -euo pipefail
out="$(cd "$(dirname "$0")/.." && pwd)/data/files"
rm -rf "$out"
mkdir -p "$out/Movies/Night Train (2019)" "$out/TV/Harbor Lights/Season 1" "$out/Home Videos"
mkv() { { printf '\032\105\337\243\237\102\202\210matroska\102\207\201\004\102\205\201\002'; head -c "$2" /dev/zero; } > "$1"; }
mp4() { { printf '\000\000\000\030ftypisom\000\000\002\000isommp41'; printf '\000\000\010\000free'; head -c "$2" /dev/zero; } > "$1"; }
mkv "$out/Movies/Night Train (2019)/Night Train (2019).mkv" 20000
mp4 "$out/TV/Harbor Lights/Season 1/Harbor Lights S01E02.mp4" 12000
mp4 "$out/Home Videos/beach day.mp4" 6000
printf 'Test files for the stand-in servers.\n' > "$out/readme.txt"
