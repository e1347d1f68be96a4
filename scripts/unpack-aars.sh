#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into <build dir>/aars, puts their classes into
# <build dir>/classes and runs aapt over the app's and the libraries' resources (R into <build dir>/gen).
set -euo pipefail
B="$1"
cd "$(dirname "$0")/.."
mkdir -p "$B/aar" "$B/classes" "$B/gen"
res_args=() packages=()
for aar in "$B"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$B/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    # every time: the compiler's incremental build may remove class files it did not write
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qn "$jar" -d "$B/classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$B/gen" --extra-packages "$extra" -F "$B/resources.ap_"
# The app's sources hold their own copy of the generated Manifest class.
rm -f "$B/gen/com/melviza/communitystaff/Manifest.java"
