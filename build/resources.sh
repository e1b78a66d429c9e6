#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, and makes R
# (the app's and the libraries') with Debian's aapt from src/main/res and the AARs' res folders.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$t/aar-x/$name"
    if [ -f "$t/aar-x/$name/classes.jar" ]; then
        unzip -q -o "$t/aar-x/$name/classes.jar" -d $t/classes
    fi
    if [ -d "$t/aar-x/$name/res" ] && [ -n "$(ls -A "$t/aar-x/$name/res")" ]; then
        res+=(-S "$t/aar-x/$name/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar-x/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf $t/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I $fw -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
# The app's sources hold their own com/lc/ltoursj/Manifest.java.
rm -f $t/generated-sources/r/com/lc/ltoursj/Manifest.java
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.lc.ltoursj
EOT
