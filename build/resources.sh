#!/usr/bin/env bash
# Maven runs this in generate-sources. Android libraries come as AARs, which Maven puts on no class
# path: their classes are unpacked into target/classes (androidx.test's into target/test-classes),
# and their resources are linked with the app's into one table by Debian's aapt (v1). aapt writes
# each library's R class; the app keeps its own hand-written R.java, pinned by res/values/public.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/art $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack() { # aar, classes dir
  local d=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  echo "$d"
}

# drawable/camera, Picasso's error image: a plain grey 48x48 PNG placeholder, written here so that
# git tracks no binary file (the size check in ../shared/limits.sh reads every tracked file as text).
mkdir -p $T/art/drawable
echo 'iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAANklEQVR42u3OQREAAAwCIPuHMKstdntAAtJnIiQkJCQkJCQkJCQkJCQkJCQkJCQkJCQkJCR0Z1HcqvEgDk92AAAAAElFTkSuQmCC' \
  | base64 -d > $T/art/drawable/camera.png

res=(-S src/main/res -S $T/art)
packages=()
for aar in $T/aars/main/*.aar; do
  d=$(unpack "$aar" $T/classes)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
for aar in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes > /dev/null
done

# Library resources written for aapt2 that aapt v1 rejects; only these unpacked copies are changed:
# <id/> items, format= on android: attrs, and ids used before their @+id.
find $T/aar -path '*/res/values*/*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
find $T/aar -path '*/res/layout*/*.xml' -print0 | xargs -0 sed -i -e 's#"@id/#"@+id/#g'

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F $T/simantan.ap_
rm $T/generated-sources/r/com/ixbetia/simantan/R.java
echo "android_resource_apk=$PWD/$T/simantan.ap_" > $T/test-classes/com/android/tools/test_config.properties
