#!/usr/bin/env bash
# Takes the classes and res of each AAR dependency (Maven puts no AAR on a class path), runs
# Debian's aapt over src/main/res and the AARs' res to make R and the resource apk, and writes
# the test_config.properties that Robolectric reads.
set -euo pipefail
out=$1 frameworkres=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar"
res=() pkgs=()
unpack() { # aar, class folder
  local dir="$out/aar/$(basename "$1" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"; }
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
IFS=: read -r -a main < "$out/aar-main.txt" || true
IFS=: read -r -a all < "$out/aar-all.txt" || true
for aar in "${main[@]}"; do unpack "$aar" "$out/classes"; done
for aar in "${all[@]}"; do
  [[ " ${main[*]} " == *" $aar "* ]] || unpack "$aar" "$out/test-classes"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$frameworkres" \
  -S "$base/src/main/res" "${res[@]}" ${extra:+--extra-packages "$extra"} "${assets[@]}" \
  -J "$out/generated-sources/r" -F "$out/resources.apk"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=com.selvelio.medicationlist
PROPS
