#!/bin/bash
# Gathers the sources that are in the build (src/main/java and stubs/java, less those that
# build/not-built.txt names) into target/src, unpacks the AARs (classes into target/classes), pins
# the hand-written resource tables (build/public.py) and links the resources with Debian's aapt:
# R for the app package and every AAR and R package the code imports, and the binary resources
# that Robolectric loads.
set -e
out=target; mkdir -p $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
rm -rf $out/src; mkdir -p $out/src
grep -v '^\s*\(#\|$\)' build/not-built.txt | cut -d' ' -f1 | sort -u > $out/not-built.lst
(cd src/main/java && find . -name '*.java' -o -name '*.kt') | sed 's|^\./|src/main/java/|' > $out/all.lst
[ -d stubs/java ] && (cd stubs/java && find . -name '*.java' -o -name '*.kt') | sed 's|^\./|stubs/java/|' >> $out/all.lst
sort $out/all.lst | comm -23 - $out/not-built.lst | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/java/}; mkdir -p "$out/src/$(dirname "$rel")"; cp "$f" "$out/src/$rel"
done
args=(); pkgs=()
for a in $out/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd $out/classes && jar xf "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $out/classes && jar xf "../../$j"); done
  # aapt1 knows ids as <item type="id">, not <id>, and no format on android: attributes
  [ -d "$d/res" ] && sed -i -e 's|<id name=|<item type="id" name=|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$d"/res/values*/*.xml \
    && sed -i 's|"@id/|"@+id/|g' $(find "$d/res" -name '*.xml') && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf $out/classes/META-INF/*.SF $out/classes/META-INF/*.RSA
python3 build/jetify.py $out/classes/com/scwang  # SmartRefreshLayout's kernel is built on the support library
for a in $out/aar-test/*.aar; do  # androidx.test's AARs, which Robolectric brings
  (cd $out/test-classes && unzip -qo "../aar-test/$(basename "$a")" classes.jar && jar xf classes.jar && rm classes.jar)
done
python3 build/public.py $out/res-pinned src/main/res "${args[@]}"
pkgs+=(com.selsarix.tvpilib com.cocaa.veldatia.virtualinput veldatia.channel.iot app.res app.core app.h5 app.common.res app.tvpi.res)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $out/res-pinned "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.selsarix.tvpi
P
