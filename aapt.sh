#!/usr/bin/env bash
# Build step, run by Maven (antrun, generate-sources) after it copied the AARs to target/aar/{main,test}:
# puts each AAR's classes on the class path (target/classes, or target/test-classes for test ones),
# makes R for the app and for every library with resources, and the resources apk, with Debian's aapt,
# and tells Robolectric where the manifest and that apk are.
set -euo pipefail
shopt -s nullglob
t=target res=() pkgs=()
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for scope in main test; do
  classes=$t/classes; [ $scope = test ] && classes=$t/test-classes
  for aar in $t/aar/$scope/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d $classes; done
    [ $scope = main ] && [ -d "$dir/res" ] || continue
    # What Debian's aapt (v1) rejects in these AARs' resources.
    find "$dir/res" -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g;
      s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" fast.freevpn.exvpn.hotspot.vpn.proxy \
  > $t/test-classes/com/android/tools/test_config.properties
