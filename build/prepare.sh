#!/usr/bin/env bash
# Does for the Android parts what Maven has no plug-in for, in generate-sources:
#  1. the sources to compile: src/main/java less the files on excluded-files.txt;
#  2. the AARs: their classes.jar (and libs/*.jar) unpacked into target/classes (test-only AARs into target/test-classes);
#     SmartRefreshLayout's (refresh-*) with its android.support names renamed to androidx (build/jetify.py);
#  3. their res/ rewritten for Debian's aapt (build/fixres.py), then one aapt run over src/main/res and them,
#     giving R for com.jiujiuquwan.wzkj and target/aar/resources.ap_ for Robolectric;
#  4. an R per library package and full copies of the app's R for its other R packages (build/genr.py).
# usage: prepare.sh BASEDIR TARGET_DIR ANDROID_ALL_JAR
set -euo pipefail
base=$1; target=$2; android_all=$3
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.jiujiuquwan.wzkj
app_r_packages=com.daltatix.yhyyb,com.daltatix.yhyyb.game.bussiness,com.biz.base

# 1. sources
rm -rf "$target/main-sources"
cp -r "$base/src/main/java" "$target/main-sources"
excluded="$base/excluded-files.txt"
{ grep -v '^\s*\(#\|$\)' "$excluded" || true; } | awk '{print $1}' | while read -r f; do
  rm -f "$target/main-sources/${f#src/main/java/}"
done

# 2. AAR classes
unpack_jar() { # jar dest; a service list several jars hold (SensorsData's modules) is joined, not overwritten
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/services/*' || [ $? -eq 11 ]
  for service in $(unzip -Z1 "$1" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true); do
    mkdir -p "$2/META-INF/services"
    { unzip -p "$1" "$service"; echo; } >> "$2/$service"
  done
}
aar_dir="$target/aar"
mkdir -p "$aar_dir" "$target/classes" "$target/test-classes"
compile_aars=$(tr ':' '\n' < "$target/aar-compile.txt" | grep -v '^$' || true)
test_aars=$(tr ':' '\n' < "$target/aar-test.txt" | grep -v '^$' || true)
unpacked=()
for aar in $test_aars; do
  name=$(basename "$aar" .aar)
  dest="$target/classes"
  grep -qxF "$aar" <<< "$compile_aars" || dest="$target/test-classes"
  stamp=.done
  case $name in refresh-*) stamp=.jetified ;; esac # unpacked before jetify.py came: unpack again
  if [ ! -f "$aar_dir/$name/$stamp" ]; then
    rm -rf "$aar_dir/$name"; mkdir -p "$aar_dir/$name"
    unzip -qo "$aar" -d "$aar_dir/$name"
    if [ -f "$aar_dir/$name/classes.jar" ]; then
      case $name in # built against the support library: its names renamed to androidx
        refresh-*) python3 "$base/build/jetify.py" "$aar_dir/$name/classes.jar" "$dest" ;;
        *) unpack_jar "$aar_dir/$name/classes.jar" "$dest" ;;
      esac
    fi
    for jar in "$aar_dir/$name"/libs/*.jar; do [ -f "$jar" ] && unpack_jar "$jar" "$dest"; done
    touch "$aar_dir/$name/$stamp"
  fi
  [ "$dest" = "$target/classes" ] && unpacked+=("$aar_dir/$name")
done

# 3. resources
res_stamp="$target/aar/resources.ap_"
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/build" -newer "$res_stamp" 2>/dev/null | head -1 || true)
if [ ! -f "$res_stamp" ] || [ -n "$newest" ] || [ ! -d "$target/generated-sources/r" ]; then
  aapt d resources "$framework" | python3 -c '
import re, sys
for l in sys.stdin:
    m = re.search(r"spec resource \S+ (android:\S+/\S+): flags=0x([0-9a-f]+)", l)
    if m and int(m.group(2), 16) & 0x40000000: print(m.group(1))' | sort -u > "$target/framework-public.txt"
  rm -rf "$target/aar-res"
  python3 "$base/build/fixres.py" "$target/framework-public.txt" "$target/aar-res" "${unpacked[@]}"
  overlays=()
  for d in "$target"/aar-res/*; do overlays+=(-S "$d"); done
  assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${overlays[@]}" "${assets[@]}" \
    -I "$framework" --custom-package "$app_package" \
    -J "$target/generated-sources/r" -F "$res_stamp"
  # 4. R classes
  javap -constants -cp "$android_all" 'android.R$attr' > "$target/android-attrs.txt"
  python3 "$base/build/genr.py" "$target/generated-sources/r/${app_package//.//}/R.java" "$target/android-attrs.txt" \
    "$target/generated-sources/r" "$app_r_packages" "${unpacked[@]}"
fi
