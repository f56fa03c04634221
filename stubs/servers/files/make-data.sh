#!/bin/bash
# Writes the small test files the stand-in servers share (stubs/servers/data/files): a movie and a TV episode named
# as a library scan expects, a clip in a folder with a space in its name, and a text file. The "videos" are a few
# seconds of mu-law WAV (a RIFF header and silence), which the stand-in player engines' ExoPlayer reads whatever
# the name; nothing is downloaded. Run once; its output is committed.
set -euo pipefail
out="$(cd "$(dirname "$0")/.." && pwd)/data/files"
rm -rf "$out"
mkdir -p "$out/Movies/Night Train (2019)" "$out/TV/Harbor Lights/Season 1" "$out/Home Videos"
le32() { printf "$(printf '\\%03o\\%03o\\%03o\\%03o' $(($1 & 255)) $(($1 >> 8 & 255)) $(($1 >> 16 & 255)) $(($1 >> 24 & 255)))"; }
# wav FILE SECONDS: 8000 Hz, mono, 8-bit mu-law (format 7), silence (0xFF)
wav() {
    local samples=$(($2 * 8000))
    { printf 'RIFF'; le32 $((36 + samples)); printf 'WAVEfmt '; le32 16; printf '\007\000\001\000'; le32 8000; le32 8000
      printf '\001\000\010\000data'; le32 $samples; head -c $samples /dev/zero | tr '\0' '\377'; } > "$1"
}
wav "$out/Movies/Night Train (2019)/Night Train (2019).mkv" 3
wav "$out/TV/Harbor Lights/Season 1/Harbor Lights S01E02.mp4" 2
wav "$out/Home Videos/beach day.mp4" 1
printf 'Test files for the stand-in servers.\n' > "$out/readme.txt"
