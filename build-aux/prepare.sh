#!/usr/bin/env bash
# Maven's generate-sources step: puts the classes of the AAR dependencies on the class paths
# (main AARs into target/classes, test-only AARs into target/test-classes) and compiles the
# app's resources with the AARs' resources through Debian's aapt into target/resources.ap_,
# generating the libraries' R classes into target/generated-sources/r (the app's own R is
# src/main/java/com/example/R.java; res/values/public.xml keeps its ids).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack_classes() { # aar dir -> destination of its classes
  local d=$1 dest=$2
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
      'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' >/dev/null 2>&1 || true
  done
}

res_args=()
packages=()
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar-x/$name"
  unzip -qo "$aar" -d "$d"
  if [ -f "$T/aar/main/$name.aar" ]; then unpack_classes "$d" "$T/classes"; else unpack_classes "$d" "$T/test-classes"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads neither <id name="x"/> nor attributes newer than API 29.
    find "$d/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#\s*android:lStar="[^"]*"##g' \
      -e '/android:lStar/d'
    res_args+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.example' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$T/resources.ap_" -J "$T/generated-sources/r"
rm -f "$T/generated-sources/r/com/example/R.java"
