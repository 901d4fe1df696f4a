#!/bin/bash
# Runs Debian's aapt: R.java (the app's package and each library's, --extra-packages) into target/java,
# and the resources APK target/app.ap_ from ../src/main/res, the libraries' res and ../src/main/assets.
# Writes Robolectric's test_config.properties pointing at the manifest and that APK.
set -euo pipefail
root=$(cd .. && pwd); t=$PWD/target; libs=$root/android-libs/target
res=(-S "$root/src/main/res"); while read -r d; do res+=(-S "$d"); done < "$libs/aapt-res.txt"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
pkgs=$(grep -vx 'com.lorsavex.atmcontrol' "$libs/aapt-packages.txt" | sort -u | paste -sd:)
mkdir -p "$t/java" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/java" -F "$t/app.ap_" \
  "${res[@]}" "${assets[@]}" --extra-packages "$pkgs"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.lorsavex.atmcontrol
END
