#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar and packs the Android resources
# with aapt: target/resources.ap_ for Robolectric, R classes under target/generated-sources/r.
set -euo pipefail
T=target
rm -rf "$T/aar/x" "$T/aar/test-classes" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aar/test-classes" "$T/classes" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/main/*.aar; do
  d="$T/aar/x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'
  done
  if [ -d "$d/res" ]; then
    # Debian's aapt refuses the <id name="x"/> shorthand.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -q -o -p "$aar" classes.jar > "$T/aar/classes.jar"
  unzip -q -o "$T/aar/classes.jar" -d "$T/aar/test-classes" -x 'META-INF/*'
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The committed R.java and Manifest.java stay; R keeps the app's own ids.
rm -f "$T"/generated-sources/r/com/lorletro/xiaoche/{R,Manifest}.java
