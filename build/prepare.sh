#!/usr/bin/env bash
# Build step run by pom.xml before compile: unpacks the AARs, puts their classes on the class path,
# links all resources with Debian's aapt into R classes and a resource apk, and writes
# Robolectric's test config. Args: local Maven repository, jetifier class path.
set -euo pipefail
repo="$1"; jcp="$2"; t=target; a=$t/aars
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
# support-library AARs, rewritten to AndroidX
for p in com/afollestad/material-dialogs/core/0.9.6.0/core-0.9.6.0 \
         me/zhanghai/android/materialprogressbar/library/1.4.2/library-1.4.2; do
  n=$(basename $p)-jetified
  if [ ! -d $a/$n ]; then
    java -cp "$jcp" build/Jetify.java "$repo/$p.aar" $t/$n.aar
    mkdir -p $a/$n && unzip -qo $t/$n.aar -d $a/$n
  fi
done
for f in $t/aar-files/*.aar; do
  n=$(basename $f .aar); [ -d $a/$n ] || { mkdir -p $a/$n && unzip -qo $f -d $a/$n; }
  # the old aapt reads ids only as <item type="id">
  find $a/$n -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
done
res=(); pkgs=()
for d in $a/*/; do
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
rm -rf $t/classes/META-INF
extra=$(IFS=:; echo "com.google.android.utils:com.google.android.tvsdk:${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.nfmedia.ohotivi
P
