#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies has copied every
# AAR to target/aar (compile/runtime scope) and target/aar-test (test scope). It
# 1. unpacks each AAR and puts its classes.jar contents into target/classes (test AARs: target/test-classes),
# 2. runs aapt: R.java for the app and for every library package with a non-empty R.txt, and
#    target/resources.ap_ (binary manifest + resources.arsc + res/ + assets/) for Robolectric,
# 3. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
T=$(cd "$T" && pwd)

unz() {  # unz <zip> <dir>: unzip is much faster than one JVM per `jar xf`
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
res=() pkgs=()
unpack() {  # unpack <aar> <classes-dir>
  local d=${1%.aar}
  unz "$1" "$d"
  unz "$d/classes.jar" "$2"
  # aapt v1 has no <id name=".."/> tag (aapt2-era AARs, e.g. lifecycle 2.3+, use it): rewrite it
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  if [ -s "$d/R.txt" ]; then  # library code may use its own R class: generate it
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
}
for a in "$T"/aar/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.pellator.photoses
PROPS
