#!/usr/bin/env bash
# Stands in for the Android Gradle plugin's resource steps: puts each AAR's classes on the class
# path, links the app's and the AARs' resources with Debian's aapt, writes R for the app, the SDK
# and each library package, and tells Robolectric where the linked resources are.
# Usage: link-resources.sh TARGET_DIR (Maven's target/, after the AARs are copied into its aar/).
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=com.book.bo.weird.talk
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  # utilcode's one style extends AppCompat, which is not here, and nothing that runs reads its R.
  if [ -d "$aar/res" ] && [ "$package" != com.blankj.utilcode ]; then
    # Debian's aapt reads an id only in its <item type="id"> form.
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' {} +
    res+=(-S "$aar/res")
    packages+=":$package"
  fi
done
rm -rf "$target/classes/META-INF"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.velsavex.ldyfw.android
PROPS
