#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/<scope>/<artifact>/, puts their classes on the
# class path and compiles the app's resources with theirs through Debian's aapt, which writes R for
# the app and for each library, and target/app.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=(-S src/main/res)
packages=()
for aar in "$out"/aar/*/*/*.aar; do
  dir=$(dirname "$aar")
  unzip -qo "$aar" -d "$dir"
  classes="$out/classes"
  case "$dir" in "$out"/aar/test/*) classes="$out/test-classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  # Test-scope libraries' resources are not the app's.
  if [ -d "$dir/res" ] && [ "$classes" = "$out/classes" ]; then
    # aapt v1 reads no <id name="..."/> tag: write it as an <item type="id">.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/app.ap_" --extra-packages "$extra"
