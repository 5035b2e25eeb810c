#!/usr/bin/env bash
# Android resources for the plain-Maven build (run by maven-antrun-plugin in generate-sources):
# unpacks the AARs listed in target/aars/{main,test}.txt, puts their classes on the class path and runs
# Debian's aapt v1 to write R.java (app package + extra packages) and target/resources.ap_ for Robolectric.
# usage: android-res.sh <basedir> <build-dir> <app-package> <extra-packages(:-separated)> <min-sdk> <max-res-api>
set -euo pipefail

BASE=$1 BUILD=$2 APP_PKG=$3 EXTRA_CFG=$4 MIN_SDK=$5 MAX_RES_API=$6
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }

CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
GEN=$BUILD/generated-sources/r
ASSETS=$BUILD/merged-assets
APK=$BUILD/resources.ap_
AARS=$BUILD/aars

# If the AAR set changed since the last run, start target/classes afresh (stale library classes
# would otherwise stay; the compiler plugin recompiles what is missing).
for kind in main test; do
  if [ -f "$AARS/$kind.stamp" ] && ! cmp -s "$AARS/$kind.txt" "$AARS/$kind.stamp"; then
    if [ $kind = main ]; then rm -rf "$CLASSES" "$GEN"; else rm -rf "$TEST_CLASSES"; fi
  fi
done
rm -rf "$ASSETS"
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN" "$ASSETS"

# paths listed in target/aars/<kind>.txt, one per line
aar_paths() { [ -f "$AARS/$1.txt" ] && { tr ':' '\n' < "$AARS/$1.txt"; echo; } | sed '/^[[:space:]]*$/d' || true; }

# unpack <repo path of aar> <kind>; prints the unpacked dir
unpack() {
  local aar=$1 kind=$2 v r name dir
  # .../<group tail>/<artifactId>/<version>/<artifactId>-<version>[-classifier].aar
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
  dir=$AARS/$kind/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # API 30+ folders reference android:attr/* that the API-29 framework-res lacks (lStar, system colors, ...)
      for r in "$dir"/res/*/; do
        r=${r%/}; v=$(basename "$r" | sed -n 's/.*-v\([0-9][0-9]*\)$/\1/p')
        if [ -n "$v" ] && [ "$v" -gt "$MAX_RES_API" ]; then rm -rf "$r"; fi
      done
      # aapt2-only syntax that aapt v1 rejects:
      #  <id name="x"/>                         -> <item type="id" name="x"/>
      #  <attr format="f" name="android:x"/>    -> <attr name="android:x"/>  (no redefinition of framework attrs)
      find "$dir/res" -path '*/values*/*.xml' -type f -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

# classes.jar and libs/*.jar of an unpacked AAR -> dest (first in Maven order wins: -n)
add_classes() {
  local dir=$1 dest=$2 j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -n "$j" -d "$dest"
  done
  rm -f "$dest"/META-INF/*.SF "$dest"/META-INF/*.RSA "$dest"/META-INF/*.DSA
}

res_args=(-S "$BASE/src/main/res")       # first -S wins: the app's own resources override libraries'
extra=()
IFS=: read -r -a extra_cfg <<< "$EXTRA_CFG" || true
extra+=("${extra_cfg[@]}")
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"

n=0
while read -r aar; do
  dir=$(unpack "$aar" main); n=$((n + 1))
  add_classes "$dir" "$CLASSES"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$ASSETS/"
  # the library's code reads <its manifest package>.R whenever its R.txt is not empty
  if [ -s "$dir/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done < <(aar_paths main)

while read -r aar; do
  dir=$(unpack "$aar" test)
  add_classes "$dir" "$TEST_CLASSES"
done < <(aar_paths test)

# aapt v1 cannot resolve a forward "@id/x" whose "@+id/x" comes later in the same file (aapt2 can):
# declare every @+id of the app and the AARs up front, as the lowest-priority resource dir
IDS=$BUILD/generated-res/ids
mkdir -p "$IDS/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z_][A-Za-z0-9_.]*' "${res_args[i]}" 2>/dev/null || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"
res_args+=(-S "$IDS")

extra_pkgs=$(printf '%s\n' "${extra[@]}" | grep -v "^$APP_PKG\$" | sed '/^$/d' | sort -u | paste -sd: -)

cmd=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK_RES"
  --min-sdk-version "$MIN_SDK"
  "${res_args[@]}"
  -A "$ASSETS"
  -J "$GEN"
  --custom-package "$APP_PKG"
  --extra-packages "$extra_pkgs"
  --output-text-symbols "$BUILD"
  -F "$APK")
printf '%q ' "${cmd[@]}" > "$BUILD/aapt-command.txt"; echo >> "$BUILD/aapt-command.txt"
"${cmd[@]}"

cp "$AARS/main.txt" "$AARS/main.stamp"
[ -f "$AARS/test.txt" ] && cp "$AARS/test.txt" "$AARS/test.stamp"
echo "android-res: $n main AARs; R.java for $APP_PKG + $(echo "$extra_pkgs" | tr ':' '\n' | wc -l) extra packages; $APK"
