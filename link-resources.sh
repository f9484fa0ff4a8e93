#!/bin/sh
# Run by Maven at generate-sources, in target/: puts each AAR's classes in target/classes and has
# aapt link the app's resources with the AARs', writing R (for the app and each library package
# with resources) to target/r and the resource APK that Robolectric reads to target/app.ap_.
set -e
framework_res=$1
rm -rf aar r
mkdir -p aar r classes
res=''
pkgs=''
for f in aars/*.aar; do
    n=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$n"
    for j in "$n"/classes.jar "$n"/libs/*.jar; do
        [ ! -f "$j" ] || unzip -qo "$j" -x 'META-INF/*' -d classes
    done
    if [ -n "$(ls -A "$n/res" 2>/dev/null)" ]; then
        res="$res -S $n/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$framework_res" \
    -S ../src/main/res $res -A ../src/main/assets --extra-packages "${pkgs#:}" -J r -F app.ap_
