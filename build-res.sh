#!/usr/bin/env bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied the AARs to target/aar.
# Unpacks each AAR, puts its classes where javac, kotlinc and the tests see them, and links the
# app's and the AARs' resources with Debian's aapt: R for the app and for each library package,
# the resource APK, and the config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar/unpacked generated-sources/r
mkdir -p aar/unpacked generated-sources/r classes test-classes/com/android/tools
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
  dir=aar/unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  classes=classes
  [[ $aar == aar/test/* ]] && classes=test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ]; then
    # Three things in these AARs that Debian's aapt rejects, each rewritten to a form it takes.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_custom_package=com.beltevan.app
EOF
