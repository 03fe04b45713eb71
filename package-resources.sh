#!/usr/bin/env bash
# Packages the app's and its AARs' resources with Debian's aapt for Robolectric, and writes an R class
# for each library package; the committed R.java stays the app's R. Run by Maven from the root.
set -euo pipefail
t=$PWD/target; rm -rf "$t/aar-x" "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  # Maven puts no AAR on a class path, so their classes join the app's.
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # aapt1 does not know the short <id name=.../> form.
  if [ -d "$d/res" ]; then find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +; res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.apk"
rm "$t/generated-sources/r/com/example/triplogger2/R.java"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.example.triplogger2\n' "$t/resources.apk" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
