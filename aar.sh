#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AndroidX AARs that copy-dependencies put under
# TARGET/aar, makes com.vladimir.belmelor.R and the libraries' R classes with aapt, and puts the
# AAR classes into the main and test output folders.
set -euo pipefail
t=$1
res=() pkgs=()
unpack() { # AAR, output folder
    local d="$t/aar/x/$(basename "$1" .aar)"
    mkdir -p "$d" "$2"
    (cd "$d" && jar xf "$1")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && jar xf "$j")
    done
    if [ -d "$d/res" ]; then
        # aapt v1 takes an id in values only as an item.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
}
for a in "$t"/aar/main/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aar/test/*.aar; do unpack "$a" "$t/test-classes"; done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/belmelor.ap_"
