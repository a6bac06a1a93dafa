#!/bin/sh
# Unpacks every AAR that Maven resolved (listed in target/aars.txt by maven-dependency-plugin) into
# its own numbered folder, puts its classes.jar on the class path (target/classes), and runs aapt
# once over the app's resources and those of the AARs to write R.java and target/app.ap_.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/generated-sources/r
n=0; res=""; pkgs=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
    n=$((n + 1)); d=$T/aars/$n
    mkdir -p $d
    unzip -q -o "$aar" -d $d
    [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes
    if [ -d $d/res ] && [ -n "$(find $d/res -type f | head -1)" ]; then
        res="$res -S $d/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
        pkgs="${pkgs:+$pkgs:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/app.ap_ --extra-packages "$pkgs"
