#!/usr/bin/env bash
# Makes R and target/resources.ap_ with Debian's aapt, from the app's res/ and
# those of the AARs in target/aar, whose classes it unpacks into target/classes.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
args=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res "${args[@]}" --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
