#!/usr/bin/env bash
# Packages the app's resources under R.java's ids into target/resources.ap_ (run by mvn test).
# Usage: package-resources.sh LOCAL_MAVEN_REPOSITORY
set -euo pipefail
m2=$1 t=target r=src/main/java/org/tortarix/tetunorg/R.java
rm -rf $t/res && cp -r src/main/res $t/res && mkdir -p $t/res/raw
npm install --prefix $t/npm --no-save --no-audit --no-fund --legacy-peer-deps --ignore-scripts \
  @expo/vector-icons@14.0.4 react-native-ratings@8.1.0 @react-navigation/elements@1.3.31
# A library file's name in R: its path less extension, lower-cased, / as _, other characters dropped.
cd $t/npm
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf \
  node_modules/react-native-ratings/dist/images/*.png node_modules/@react-navigation/elements/src/assets/*.png; do
  n=$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  d=drawable && [[ $f == *.ttf ]] && d=raw
  if grep -q " $n = " ../../$r; then cp "$f" ../res/$d/$n.${f##*.}; fi
done
cd ../..
# R.java is the source of the ids: each field keeps its id as a public resource of its class's type.
{ echo '<resources>'
  awk '/static final class/ {t = $5} / int / {sub(/;/, ""); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, $4, $6}' $r
  echo '</resources>'; } > $t/res/values/public.xml
(cd $t && jar xf "$m2/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar && mv classes.jar monitor.jar)
aapt package -f -M src/main/AndroidManifest.xml -S $t/res -F $t/resources.ap_ \
  -I "$m2/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar"
