#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml): unzips the AARs, puts their classes into target/classes,
# makes R and the resource APK with Debian's aapt, gives each library package an R that reads the app's R,
# and writes Robolectric's test_config.properties.
# Args: app package, framework-res.apk.
set -euo pipefail
pkg=$1; framework=$2
T=target; A=$T/aars/main; R=$T/generated-sources/r
mkdir -p "$A" "$R" "$T/classes" "$T/test-classes/com/android/tools"
# the libraries built for the old support library, rewritten to name androidx (build/Jetify.java)
jetify() { java -cp "$T/jetifier/*" build/Jetify.java "$1" "$2"; }
for f in "$T"/aar-files/main/com.github.chrisbanes.photoview.*.aar "$T"/aar-files/main/com.google.maps.android.*.aar "$T"/aar-files/main/com.jpardogo.materialtabstrip.*.aar "$T"/aar-files/main/com.facebook.android.*.aar "$T"/jetify-in/*.jar; do
  [ -f "$f" ] && [ ! -f "$f.jetified" ] && { jetify "$f" "$f.tmp" && mv "$f.tmp" "$f" && touch "$f.jetified"; }
done
for f in "$T"/aar-files/main/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "$A/$n" ] || { mkdir -p "$A/$n"; unzip -qo "$f" -d "$A/$n"; }
done
for j in "$A"/*/classes.jar "$A"/*/libs/*.jar "$T"/jetify-in/*.jar; do
  [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/*' 'module-info.class' -d "$T/classes"
done
for f in "$T"/aar-files/test/*.aar; do  # test-only AARs: their classes beside the tests
  [ -f "$f" ] && unzip -qqo "$f" classes.jar -d "$T/aars/test" && unzip -qqo "$T/aars/test/classes.jar" -x 'META-INF/*' -d "$T/test-classes"
done
# what the old aapt can't read: formats on android: attrs, <id> tags
find "$A" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
  -e 's/<id name=/<item type="id" name=/g'
res=(-S src/main/res)
for d in "$A"/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
mkdir -p src/main/res
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$framework" \
  -J "$R" -F "$T/app-resources.ap_" "${assets[@]}" "${res[@]}"
appR=$R/$(echo "$pkg" | tr . /)/R.java
sed -i 's/public static final class/public static class/' "$appR"
classes=$(sed -n 's/.*public static class \([a-z]*\) .*/\1/p' "$appR")
for p in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$A"/*/AndroidManifest.xml | sort -u); do
  [ "$p" = "$pkg" ] && continue
  dir=$R/$(echo "$p" | tr . /); mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for c in $classes; do echo "  public static class $c extends $pkg.R.$c {}"; done
    echo "}"; } > "$dir/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/app-resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
exit 0
