#!/bin/bash
# Turns the .aar dependencies listed by maven-dependency-plugin (target/aar-main.txt,
# target/aar-test.txt) into plain classes, compiles all resources with aapt and writes
# the Robolectric build-system config. Run by maven-antrun-plugin in generate-sources.
set -euo pipefail
T=target
rm -rf $T/aar $T/r && mkdir -p $T/aar $T/r $T/classes $T/test-classes/com/android/tools
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
RES=() PKGS=()
for a in $(tr ':' ' ' < $T/aar-main.txt); do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); PKGS+=("$(pkg "$d/AndroidManifest.xml")"); fi
done
for a in $(tr ':' ' ' < $T/aar-test.txt); do   # test-scope aars (androidx.test:monitor, ...)
  d=$T/aar/test-$(basename "$a" .aar)
  unzip -qo "$a" classes.jar -d "$d" && unzip -qo "$d/classes.jar" -d $T/test-classes
done
# One aapt run: resources.ap_ for Robolectric + R.java (final ids) for the app and every library package.
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/r -F $T/resources.ap_
# R classes and the stand-ins in stubs/
javac -nowarn -d $T/classes $(find $T/r -name R.java) $(find stubs -name '*.java')
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
EOP
