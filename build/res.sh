#!/usr/bin/env bash
# Makes the Android resources for the Maven build: unpacks the AAR dependencies
# (their classes go to the classes folder, their res/ to aapt), runs Debian's aapt
# to make R for the app, its modules and the libraries, and the resource APK that
# Robolectric loads through com/android/tools/test_config.properties.
# Usage: bash build/res.sh TARGET_DIR   (TARGET_DIR holds classpath.txt)
set -euo pipefail
out=$(realpath -m "$1")
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes/com/android/tools" "$out/generated-sources/r"
res_dirs=()
packages=(com.welmenix.us com.welmenix.lib_fuse_msg com.welmenix.common com.welmenix.mvvm com.sdk.keepbackground)
for aar in $(tr ':' '\n' < "$out/classpath.txt" | grep '\.aar$'); do
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt2's <id> tag, which the old aapt reads only as <item type="id">
    grep -rl '<id ' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    if [ -f "$dir/classes.jar" ]; then
      mkdir -p "$dir/classes"
      unzip -q -o "$dir/classes.jar" -d "$dir/classes" -x "META-INF/*"
      python3 "$root/build/jetify.py" "$dir/classes"
      cp -r "$dir/classes/." "$out/classes/"
    fi
  fi
  if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to test-classes
mkdir -p "$out/test-classes"
for aar in $(tr ':' '\n' < "$out/classpath-test.txt" | grep '\.aar$'); do
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" classes.jar -d "$dir" || true
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out/test-classes" -x "META-INF/*"; fi
  fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.mirivia.hzlapp
PROPS
