#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path,
# links the app's and the AARs' resources with aapt into target/android/resources.ap_,
# writes the R classes (and ButterKnife's R2) and Robolectric's test_config.properties.
set -euo pipefail
target_sdk="$1"
base=$(cd "$(dirname "$0")/.." && pwd)
out="$base/target"
gen="$out/generated-sources/r"
unpacked="$out/aar-unpacked"
rm -rf "$unpacked" "$gen" "$out/android"
mkdir -p "$base/src/main/assets" "$unpacked" "$gen" "$out/android" "$out/classes" "$out/test-classes/com/android/tools"

res_args=()
packages=()
unpack() { # unpack <aar> <classes dir>
    local aar="$1" classes="$2" dir
    dir="$unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x "META-INF/*" 2>/dev/null
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 reads neither <id name="x"/> nor forward @id/ references in newer AARs
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        # nor a format on attributes of the android namespace that the framework already defines
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$out"/aars/main/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$out/test-classes"; done

own_packages=(com.quavafen.stepaward com.obraren.sceneadsdk com.obraren.vipgift.main com.obraren.vipgift.account
              com.obraren.vipgift.business com.lorvaria.drinkcounter)
extra=$(IFS=:; echo "${own_packages[*]}:${packages[*]}")
manifest="$base/src/main/AndroidManifest.xml"
app_package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$manifest" | head -1)
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version "$target_sdk" \
    -M "$manifest" -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    --extra-packages "$extra" -J "$gen" -F "$out/android/resources.ap_"

# ButterKnife's R2: the same ids as R, under another name
r="$gen/com/obraren/vipgift/main/R.java"
sed -e 's/public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/android/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_custom_package=$app_package
EOF

# copy-dependencies never deletes an AAR the pom no longer names: start afresh next build
rm -rf "$out/aars"
