#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied, merges each unpacked AAR's classes into target/classes,
# makes R for the app and the AARs with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
mkdir -p $target/classes $target/generated-sources/r $target/generated-test-resources/config/com/android/tools

for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
done

res_args=()
packages=()
for dir in "$aars"/*/; do
    dir=${dir%/}
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qqo "$jar" -d $target/classes -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || [ -s "$dir/R.txt" ]; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $target/generated-sources/r \
    ${extra:+--extra-packages "$extra"} \
    -F $target/resources.ap_

root=$(pwd)
cat > $target/generated-test-resources/config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$target/resources.ap_
android_custom_package=com.syrinor.starcard
PROPS
