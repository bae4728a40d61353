#!/bin/sh
# Runs in generate-sources (from exec-maven-plugin). Expects AARs already copied by
# maven-dependency-plugin into target/aar/main (compile/runtime) and target/aar/test (test).
#  1. unzip each AAR's classes.jar (+ libs/*.jar) into target/classes or target/test-classes
#  2. aapt: compile app res + every AAR's res into one resource apk, R.java for app + lib packages
#  3. write com/android/tools/test_config.properties for Robolectric
set -eu
BASE=$(cd "$(dirname "$0")" && pwd)
T=${1:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.maxmedia.birthday.photo.effect.video.maker.with.music
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

X=$T/aar/exploded
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

RES_ARGS=""
EXTRA_PKGS=""
explode() { # $1 = aar dir, $2 = class output dir; collects res dirs + packages
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar)
    d=$X/$n
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    has_res=no
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      has_res=yes
      # aapt1 lacks aapt2's <id name="x"/> shorthand (used by lifecycle >= 2.3, savedstate >= 1.1)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
      RES_ARGS="$RES_ARGS -S $d/res"
    fi
    # an R class is needed for a library whose code reads its own R, or that ships resources
    if [ $has_res = yes ] || { [ -f "$d/classes.jar" ] &&
         unzip -p "$d/classes.jar" | grep -aq "$(echo "$pkg" | tr . /)/R\\$"; }; then
      EXTRA_PKGS="$EXTRA_PKGS${EXTRA_PKGS:+:}$pkg"
    fi
  done
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

ASSETS=""
[ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
# first -S wins; later -S are overlays (--auto-add-overlay adds their new resources)
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" $RES_ARGS $ASSETS \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA_PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep: $(ls "$T/aar/main" | wc -l) main AARs, $(ls "$T/aar/test" 2>/dev/null | wc -l) test AARs, R for $APP_PKG:$EXTRA_PKGS"
