#!/usr/bin/env bash
# Run by Maven in generate-sources with the build folder (target/) as argument: unpacks the AAR
# dependencies copied to target/aar (their classes go to target/classes), then runs aapt once over
# the app's and every library's resources, giving target/caldario.ap_ (read by Robolectric) and
# the R classes in target/generated-sources/r.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
t=${1:-$root/target}
gen=$t/generated-sources/r
rm -rf "$t/aar-x" "$gen"
mkdir -p "$t/aar-x" "$gen" "$t/classes"
res=(); pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/caldario.ap_" --extra-packages "$extra"
# The checked-in com.caldario.Manifest is the only one.
rm -f "$gen/com/caldario/Manifest.java"
