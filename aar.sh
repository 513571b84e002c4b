#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes, which Maven leaves off the class path, in
# target/classes, and links all resources with aapt for Robolectric, with their R classes.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar r classes
res=() packages=()
for a in dependency/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  # This aapt reads <id name="…"/> only in its long form.
  [ ! -d "$d/res" ] || { find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +; res+=(-S "$d/res"); }
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" -J r -F resources.ap_
javac -d classes $(find r -name R.java)
