#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies copied the AARs
# to target/aar/main (compile scope) and target/aar/test (test-only).  Usage:
#   android-res.sh <target dir> <AndroidManifest.xml> <res dir>
# 1. unpacks each AAR; its classes.jar goes into target/classes (test AARs: target/test-classes);
# 2. aapt compiles app res + AAR res against framework-res.apk into target/resources.ap_ and
#    R.java for the app and for every library package whose classes use their own R;
# 3. writes com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
T=$1 MANIFEST=$2 RES=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=() extra=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    unzip -q -o "$d/classes.jar" -d "$out"
    [ $scope = main ] || continue
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  done
done
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  if grep -rqaF "${p//.//}/R\$" "$T/classes"; then extra+=("$p"); fi
done
echo "aapt: R.java also for: ${extra[*]}"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$RES" "${res[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$(IFS=:; echo "${extra[*]}")"}
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$MANIFEST")
android_resource_apk=$(realpath "$T/resources.ap_")
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
