#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into <target>/aars: their classes go into <target>/classes
# (so javac and the tests see them), their resources are linked with src/main/res by Debian's
# aapt, which writes R.java for the app, its library namespaces and each AAR's package.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aars=$target/aars
mkdir -p "$target/classes" "$aars/test-classes" "$target/generated-sources/r"
res_args=()
packages=com.evderen.viewlibs:com.evderen.framework
for aar in "$aars"/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
for aar in "$aars"/test/*.aar; do
  name=$(basename "$aar" .aar); name=${name%-[0-9]*}
  unzip -q -o -p "$aar" classes.jar > "$aars/test-classes/$name.jar"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/app.ap_"
