#!/usr/bin/env bash
# Unpacks each AAR in $1/aars: classes.jar and libs/*.jar into $1/classes (androidx.test's into $1/test-classes),
# res/ and the manifest into $1/aar/<name>, and writes $1/aar-res.txt (res folders) and $1/aar-packages.txt.
set -euo pipefail
t=$1
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes" "$t/test-classes"
: > "$t/aar-res.txt"; : > "$t/aar-packages.txt"
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$t/aar/$n"
  mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  out="$t/classes"; case "$n" in androidx.test*) out="$t/test-classes";; esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
  [ -d "$d/res" ] && echo "$d/res" >> "$t/aar-res.txt"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$t/aar-packages.txt"
done
