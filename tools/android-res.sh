#!/usr/bin/env bash
# Android part of the Maven build (exec-maven-plugin, generate-sources), in place of the Android
# Gradle plugin: unpacks the AARs that the dependency plugin copied to target/aar/{main,test}
# (their classes into target/aar-classes or, test-only, target/aar-test-classes), makes their res
# readable to Debian's aapt v1, then lets aapt build the R classes and the resource apk that
# Robolectric loads, and writes Robolectric's test_config.properties.
# Usage: android-res.sh PROJECT_DIR
set -euo pipefail
base=$(cd "$1" && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
stamp=$target/aar-unpacked/.done
key="$(ls "$target"/aar/main "$target"/aar/test | tr '\n' ' ')"

if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$key" ] && [ -z "$(find "$base/pom.xml" "$base/src/main/AndroidManifest.xml" \
    "$base/src/main/res" "$target/aar" "$0" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
rm -rf "$target"/aar-unpacked "$target"/aar-classes "$target"/aar-test-classes "$target"/aar-res "$target"/generated-sources/r
mkdir -p "$target"/aar-unpacked "$target"/aar-classes "$target"/aar-test-classes "$target"/aar-res "$target"/generated-sources/r

packages=()
res_args=()
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  unzip -qo "$aar" -d "$dir"
  classes=$target/aar-test-classes
  [ -f "$target/aar/main/$name.aar" ] && classes=$target/aar-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  if [ "$classes" = "$target/aar-classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aar-res/$name"
    res_args+=(-S "$target/aar-res/$name")
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  fi
done

# What aapt v1 rejects in newer libraries' res: <id> tags in values, format on android: attrs in
# declare-styleable, and @id references made before the id is defined.
find "$target/aar-res" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$target/aar-res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +

all=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.symevel$' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" --custom-package com.symevel --extra-packages "$all" \
  -J "$target/generated-sources/r" --output-text-symbols "$target" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.symevel
EOF
echo "$key" > "$stamp"
