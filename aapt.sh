#!/usr/bin/env bash
# Builds R.java and the resource apk from src res + every AAR's res (aapt v1 syntax fixes applied to copies).
set -e
cd "$(dirname "$0")"
t=target; rm -rf $t/aar-res $t/generated-sources/r; mkdir -p $t/aar-res $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/aars/*.aar; do n=$(basename $a .aar); mkdir -p $t/aar/$n; unzip -qo $a -d $t/aar/$n
  [ -f $t/aar/$n/classes.jar ] && unzip -qo $t/aar/$n/classes.jar -d $t/classes -x 'META-INF/MANIFEST.MF'; done
S=(); P=()
for d in $t/aar/*/; do n=$(basename $d); [ -d $d/res ] || continue
  cp -r $d/res $t/aar-res/$n
  S+=(-S $t/aar-res/$n); P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
find $t/aar-res -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $t/aar-res -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${P[*]}")" -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.dalnovio.nctrans\n' "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
