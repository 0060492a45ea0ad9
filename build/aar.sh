#!/bin/sh
# Helpers for building the Android app with Maven + Debian's aapt2, run by maven-antrun-plugin.
#   aar.sh unpack <dir with *.aar> <out dir>      unzip each AAR into <out dir>/<aar name>/
#   aar.sh aapt <project basedir> <build dir>     R.java + resources.ap_ from src/main/res + target/aars/*/res
# needs (Debian): apt-get install -y aapt android-framework-res
set -e
cmd=$1; shift
case "$cmd" in
unpack)
  IN=$1; OUT=$2
  mkdir -p "$OUT"
  JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
  for a in "$IN"/*.aar; do
    [ -f "$a" ] || continue
    d="$OUT/$(basename "$a" .aar)"
    [ -f "$d/.unpacked" ] && [ "$d/.unpacked" -nt "$a" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$a")
    touch "$d/.unpacked"
  done
  ;;
aapt)
  B=$1; T=$2
  AARS=$T/aars
  FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }
  P=""; IN=""
  mkdir -p "$T/aapt2"
  for m in $(find "$AARS" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml 2>/dev/null | sort); do
    d=$(dirname "$m")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1)
    [ -n "$pkg" ] && P="$P:$pkg"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      z="$T/aapt2/$(basename "$d").zip"
      [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
      IN="$IN $z"
    fi
  done
  ASSETS=""; [ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"
  EXTRA=""; [ -n "$P" ] && EXTRA="--extra-packages ${P#:}"
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  rm -f "$T/aapt2/app.zip"
  aapt2 compile --dir "$B/src/main/res" -o "$T/aapt2/app.zip"
  # libraries are inputs, the app's res an overlay on top
  aapt2 link --auto-add-overlay -I "$FRAMEWORK" --manifest "$B/src/main/AndroidManifest.xml" \
    $IN -R "$T/aapt2/app.zip" $ASSETS $EXTRA \
    --java "$T/generated-sources/r" -o "$T/resources.ap_"
  ;;
*) echo "usage: $0 unpack|aapt ..." >&2; exit 2 ;;
esac
