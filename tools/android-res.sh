#!/usr/bin/env bash
# Called by the build (generate-sources): unzips the AARs that Maven copied to target/aar and
# target/aar-test and puts their classes in target/classes and target/test-classes (Maven puts no AAR
# on a class path); then
# runs Debian's aapt to make R for the app, com.sellerex.titan and each library package, and
# packs the compiled resources that Robolectric loads (target/test-classes/.../test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S src/main/res)
packages=(com.sellerex.titan)
unpack() { # $1: folder of .aar files; each is unzipped beside it into a folder of its name
  for f in "$1"/*.aar; do [ -f "$f" ] && mkdir -p "${f%.aar}" && unzip -qo "$f" -d "${f%.aar}"; done
  # this aapt reads ids declared as <item type="id">, not the newer <id> tag
  find "$1" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
}
unpack "$target/aar"
unpack "$target/aar-test"
for aar in "$target"/aar/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d "$target/classes"
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qqo "$lib" -d "$target/classes"; done
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$target"/aar-test/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d "$target/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.sellerex.id
PROPS
# R is compiled here: both compilers read it as classes (fed to Kotlin as Java sources, the R files
# in the libraries' packages hid those libraries' nested classes from it)
javac -nowarn -encoding UTF-8 -d "$target/classes" $(find "$target/generated-sources/r" -name R.java)
