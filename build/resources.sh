#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): unpacks every AAR that Maven copied into
# target/aars, puts its classes on the class path, and links the app's manifest and res together with
# each AAR's res through Debian's aapt, writing R for the app and library packages, the resource apk
# and Robolectric's inputs.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports beside the app's own package.
app_packages="com.eltalin.base:com.eltalin.room:com.eltalin.mine:com.eltalin.message:com.eltalin.sayu:com.eltalin.moduledynamic:com.eltalin.account:com.eltalin.main:com.eltalin.commonwidget:com.eltalin.nearby:com.eltalin.ixlavex:com.eltalin.imageloader:com.eltalin.guaizhu.pbase:com.eltalin.scrollcard:com.dp.call:com.zhpan.indicator:com.zhpan.bannerview:com.wildma.pictureselector"

unpack() { # $1 aar folder, $2 classes folder; prints "package res-dir" for each AAR with resources
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$target/aar/$name"
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    for lib in "$out"/libs/*.jar; do [ -e "$lib" ] && unzip -q -o "$lib" -d "$2" -x 'META-INF/MANIFEST.MF'; done
    rm -f "$aar"
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
      # framework-res.apk is API 29: resources for newer platform versions can't link against it.
      find "$out/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
      # Debian's aapt is AAPT1: it knows no <id> tag and no format on android: attributes.
      find "$out/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
      # ... and wants an id declared before a layout refers to it.
      find "$out/res" -path '*/layout*/*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
      pkg=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
      echo "$pkg $out/res"
    fi
  done
}

mkdir -p "$target/aar"
: > "$target/aar/res.list"
unpack "$target/aars/main" "$target/aar-classes" >> "$target/aar/res.list"
unpack "$target/aars/test" "$target/test-classes" > /dev/null
# Libraries built on the support library use AndroidX here, as the Android build's Jetifier does.
support=$(grep -rl -e 'android/support/' -e 'android/arch/' -e 'android\.support\.' "$target/aar-classes/com/alibaba" \
  "$target/aar-classes/com/yanzhenjie" "$target"/aar/album-*/res 2>/dev/null || true)
[ -z "$support" ] || java -cp "$target/tools/*" "$base/build/Jetify.java" $support
# The libraries' classes go on the class path; build/select-sources.py reads them apart from the app's.
cp -r "$target/aar-classes/." "$target/classes/"

# The list is rebuilt only when Maven copied the AARs again; keep the earlier one otherwise.
if [ -s "$target/aar/res.list" ]; then cp "$target/aar/res.list" "$target/aar/res.all"; fi

res_args=(); packages="$app_packages"
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
while read -r pkg dir; do
  res_args+=(-S "$dir"); packages="$packages:$pkg"
done < "$target/aar/res.all"

# A package whose R the sources hold already (with its fixed ids) gets none from aapt.
packages=$(echo "$packages" | tr ':' '\n' | while read -r p; do
  [ -f "$base/src/main/java/${p//.//}/R.java" ] || echo "$p"; done | paste -sd:)

gen="$target/generated-sources/aapt"
rm -rf "$gen.new"; mkdir -p "$gen.new"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$gen.new" --extra-packages "$packages" -F "$target/guaizhu.ap_"
rm -rf "$gen"; mv "$gen.new" "$gen"
