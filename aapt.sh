#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the classpath,
# and has Debian's aapt write R for the app and every library and the resource table for Robolectric.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for file in $out/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -qqo "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$aar" || true
  [ -f "$aar/classes.jar" ] && (cd $out/classes && unzip -qqo "$OLDPWD/$aar/classes.jar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt v1 rejects <id name="x"/> in values files.
    { grep -rlZ '<id name=' "$aar/res" || true; } | xargs -0r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" -J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$extra"
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.quavidex.ceye
PROPS
