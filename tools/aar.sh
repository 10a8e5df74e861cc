#!/usr/bin/env bash
# Puts the AARs that Maven copied into the build, as the Android build tools would: each
# classes.jar is unpacked into a class folder, and aapt compiles the app's resources with every
# AAR's res/, writing R for the app and each AAR package that has resources, and the resource
# apk that Robolectric reads.
#   tools/aar.sh main <target>   AARs in <target>/aars: classes, R and <target>/resources.ap_
#   tools/aar.sh test <target>   AARs in <target>/test-aars: classes into test-classes
set -euo pipefail
cd "$(dirname "$0")/.."
mode=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk

if [ "$mode" = test ]; then
    mkdir -p "$target/test-classes"
    for aar in "$target"/test-aars/*.aar; do
        mkdir -p "$target/unpacked/test"
        unzip -qo "$aar" classes.jar -d "$target/unpacked/test"
        unzip -qo "$target/unpacked/test/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
    done
    exit 0
fi

resources=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    mkdir -p "$target/classes"
    unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        resources+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    "${resources[@]}" "${assets[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# Robolectric's binary resource mode reads this apk and manifest.
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.lorvitix.solnotra
PROPERTIES
