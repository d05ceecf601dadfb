#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven resolves the AARs but puts none on a class path: this
# unpacks their classes into target/classes (test-only AARs into target/test-classes), makes R and
# the resource package with Debian's aapt, and tells Robolectric where that package is.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")"
out=target
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

unpack() { # aar, classes folder
  local dir="$out/aars/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -qo "$1" -d "$dir"
    # aapt 1 rejects what newer tools write into res/: <id name=".."/>, a format on an android:
    # attribute of a declare-styleable, and a layout's @id/x before its @+id/x.
    for values in "$dir"/res/values*/*.xml; do
      [ -f "$values" ] && sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$values"
    done
    for layout in "$dir"/res/layout*/*.xml; do [ -f "$layout" ] && sed -i 's|"@id/|"@+id/|g' "$layout"; done
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  echo "$dir"
}

res_args=() packages=()
main_aars=$(tr ':' '\n' < "$out/aars-main.txt")
for aar in $main_aars; do
  dir=$(unpack "$aar" "$out/classes")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The sources hold androidx.cardview's R as it is; no R is made for it.
    [ "$package" != androidx.cardview ] && packages+=("$package")
  fi
done
for aar in $(tr ':' '\n' < "$out/aars-test.txt"); do
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$out/test-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework_res" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=garnotec.hindi.old.classic.songs
EOF
