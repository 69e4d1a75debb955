#!/bin/bash
# Unpacks the AAR dependencies (Maven puts none on a class path), runs Debian's aapt over the app's
# resources and the libraries' resources, and writes the config Robolectric reads to find the app.
#   $1 target directory   $2 framework-res.apk to compile against
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
rm -rf "$aars"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

res_args=()
packages=()
while read -r line; do
    line=${line%% -- *}
    [[ $line == *:aar:* ]] || continue
    IFS=: read -r group artifact type version scope path <<<"$line"
    dir=$aars/$group.$artifact
    mkdir -p "$dir"
    unzip -qo "$path" -d "$dir"
    out=$target/classes
    [[ $scope == test ]] && out=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
    done
    if [[ -d $dir/res && -n $(ls -A "$dir/res") && $scope != test ]]; then
        # aapt v1 does not take <id name="x"/> in values files
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done < "$target/aars.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/aapt" \
    --extra-packages "$extra" \
    -F "$target/app-res.apk"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-res.apk
android_custom_package=com.solmeno.rootcheck
PROPS
