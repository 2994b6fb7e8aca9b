#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): stages the compiled sources, unpacks the aar dependencies and runs
# Debian's aapt to write every R class and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java less the files listed in build/uncompiled.txt (not compiled yet).
rm -rf "$T/staged-src" && mkdir -p "$T/staged-src"
cp -r src/main/java/. "$T/staged-src/"
{ grep -v '^\s*\(#\|$\)' build/uncompiled.txt || true; } | while IFS= read -r f; do rm -rf "$T/staged-src/$f"; done

# 2. aar files: classes into target/classes, res and manifest kept per library.
mkdir -p "$T/classes" "$T/aar"
pkgs=()
resdirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x "META-INF/*" 2>/dev/null || true
    if [ -d "$dir/res" ]; then
      # Debian's aapt (API 29) needs three mechanical fixes of library res. android:lStar (API 31) becomes an attr
      # of the app's own, so that R.styleable.ColorStateListItem_android_lStar, read by appcompat, stays.
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#' -e '/android:lStar/d' \
        -e 's#<attr format="[^"]*" (name="android:translation[XYZ]")#<attr \1#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The DRM library replacement (stubs/) reads its ids from its own R, as the real library did.
pkgs+=(com.soldatec.android.drm)

# 3. One aapt call: the resource package and the R classes of the app and of every library; the package's
#    version name (About shows it) is the pom's version, the argument.
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" --auto-add-overlay --version-name "$1" \
  --extra-packages "$extra" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 4. Robolectric reads the manifest and the resource package through this file.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.bromteck.intv_vmax_digital.android.streaming
PROPS
