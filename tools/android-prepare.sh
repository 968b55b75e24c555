#!/bin/sh
# Called by exec-maven-plugin in generate-sources (from the project base dir):
#   1. unzip each target/aar-files/NN-name.aar to target/aars/NN-name/
#   2. extract its classes.jar (and libs/*.jar) into target/classes, so the AAR classes are on
#      the compile class path (javac + kotlinc) and the test class path. (System-scoped deps on
#      files under target/ cannot work in one module: Maven resolves the project's class path
#      before its first mojo runs.)
#   3. test AARs (target/test-aar-files/*.aar): unzip to target/test-aars/<name>/ (surefire
#      adds their classes.jar through additionalClasspathElements)
#   4. aapt (v1): app + AAR resources -> target/resources.ap_, R.java for the app package and
#      every AAR package with resources -> target/generated-sources/r
# Usage: sh tools/android-prepare.sh <target dir>
set -eu
T=${1:-target}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

xzip() { # xzip <zip> <dest-dir> [unzip args...]
  z=$1; dest=$2; shift 2
  mkdir -p "$dest"
  unzip -qq -o "$z" -d "$dest" "$@"
}

rm -rf "$T/aars" "$T/test-aars" "$T/aapt-res" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/test-aars" "$T/aapt-res" "$T/generated-sources/r" "$T/classes"

for a in "$T"/aar-files/*.aar; do
  name=$(basename "$a" .aar)
  d="$T/aars/$name"
  xzip "$a" "$d"
  [ -f "$d/classes.jar" ] && xzip "$d/classes.jar" "$T/classes" -x 'META-INF/*'
  # the -ktx AARs' top-level functions are found by kotlinc through their .kotlin_module files
  if unzip -Z1 "$d/classes.jar" 2>/dev/null | grep -q '^META-INF/.*\.kotlin_module$'; then
    xzip "$d/classes.jar" "$T/classes" 'META-INF/*.kotlin_module'
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && xzip "$j" "$T/classes" -x 'META-INF/*'; done
done
for a in "$T"/test-aar-files/*.aar; do
  [ -f "$a" ] || continue
  xzip "$a" "$T/test-aars/$(basename "$a" .aar)"
done

set -- -S src/main/res
PKGS=""
for d in "$T"/aars/*; do
  name=$(basename "$d")
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  cp -R "$d/res" "$T/aapt-res/$name"
  # aapt v1 rejects <id name="x"/> in values files (lifecycle>=2.3, savedstate>=1.1,
  # activity>=1.2): rewrite them in the copy as <item type="id" name="x"/>
  find "$T/aapt-res/$name" -path '*/values*' -name '*.xml' -exec \
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  set -- "$@" -S "$T/aapt-res/$name"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  PKGS="${PKGS:+$PKGS:}$pkg"
done

"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "$@" \
  --extra-packages "$PKGS" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
