#!/usr/bin/env bash
# Android build prep for plain Maven (called from maven-antrun-plugin in generate-sources):
#  1. unpack each AAR that maven-dependency-plugin copied to target/aar-files into target/aars/<name>/
#  2. extract each AAR's classes.jar (+ libs/*.jar) into target/classes, so javac, kotlinc and
#     surefire see them (target/classes is on every classpath Maven builds)
#  3. aapt: compile src/main/res + every AAR's res/ against Debian's framework-res.apk (API 29)
#     into target/app.ap_, and generate R.java for the AAR packages only, into
#     target/generated-sources/aapt (the app keeps its hand-kept com.belnenex.sender.R / base.R)
# Usage: android-prep.sh <basedir> <target-dir>
set -euo pipefail
BASE=$1; TARGET=$2
FILES=$TARGET/aar-files
AARS=$TARGET/aars
CLASSES=$TARGET/classes
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/aapt
RAW=$TARGET/aapt-r-raw
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK (apt-get install android-framework-res)" >&2; exit 1; }

extract() { # extract <zip> <dir> [entries...]
  local zip=$1 dir=$2; shift 2
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -q -o "$zip" "$@" -d "$dir"
  else (cd "$dir" && jar xf "$zip" "$@"); fi
}

fix_res() { # aapt2-era syntax that Debian's aapt (v1) rejects
  local res=$1
  [ -d "$res" ] || return 0
  # <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
  { grep -rlE '<id name=' "$res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  # a format on a reference to a framework attr (<attr format="float" name="android:alpha"/>) is
  # a redefinition error for aapt v1: drop the format
  { grep -rlE '<attr [^>]*name="android:' "$res" --include='*.xml' || true; } | xargs -r sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt v1 rejects a forward @id/x reference to an id that only a later @+id/x creates:
  # declare every id used in the AAR's files up front
  local ids declared
  ids=$(grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$res" --include='*.xml' | sed -E 's#@\+?id/##' | sort -u || true)
  declared=$(grep -rhoE 'type="id" name="[^"]*"' "$res" --include='*.xml' | sed -E 's#.*name="([^"]*)"#\1#' | sort -u || true)
  ids=$(comm -23 <(printf '%s\n' $ids | sort -u) <(printf '%s\n' $declared | sort -u) | grep -v '^$' || true)
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$res/values/zz_aapt1_ids.xml"
  fi
}

# 0: jetify (android.support.* -> androidx.*): SmartRefreshLayout 2.x and arouter-api on the repo
# are not jetified. JETIFIER_CP is the classpath of jetifier-processor (antrun plugin deps).
JET=$TARGET/aar-jetified
mkdir -p "$JET"
todo=()
for f in "$FILES"/*.aar; do
  o=$JET/$(basename "$f")
  if [ ! -f "$o" ] || [ "$f" -nt "$o" ]; then todo+=("$f" "$o"); fi
done
if [ ${#todo[@]} -gt 0 ]; then
  [ -n "${JETIFIER_CP:-}" ] || { echo "JETIFIER_CP not set" >&2; exit 1; }
  java -cp "$JETIFIER_CP" "$BASE/build/Jetify.java" "${todo[@]}"
fi

# 1+2: only redo an AAR when its file is newer than its stamp
mkdir -p "$AARS" "$CLASSES"
for f in "$JET"/*.aar; do
  n=$(basename "$f" .aar); d=$AARS/$n
  if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
    rm -rf "$d"; extract "$f" "$d"; fix_res "$d/res"
    [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$CLASSES"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$CLASSES"; done
    touch "$d/.stamp"
  fi
done

rm -f "$CLASSES"/META-INF/MANIFEST.MF "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA

# 3: aapt (public.xml first, so the pinned ids follow the resources)
python3 "$BASE/build/public-xml.py" "$BASE"
resargs=(-S "$BASE/src/main/res")
pkgs=()
declare -A rtxt
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p") && rtxt[$p]="${rtxt[$p]:-} $d/R.txt"
  fi
done
mapfile -t pkgs < <(printf '%s\n' "${pkgs[@]}" | grep -vx -e com.belnenex.sender -e com.belnenex.base | sort -u)
first=${pkgs[0]}
extra=$(IFS=:; echo "${pkgs[*]:1}")
rm -rf "$RAW" "$GEN"; mkdir -p "$RAW" "$GEN"
# --custom-package: the R that aapt writes for the manifest package goes to the first library
# package instead, so no R.java is generated for com.belnenex.sender at all.
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${resargs[@]}" -I "$FRAMEWORK" \
  -F "$TARGET/app.ap_" -J "$RAW" --custom-package "$first" ${extra:+--extra-packages "$extra"}
# attr and anim to the type ids of the committed R (aapt v1 wants attr first; see the script)
python3 "$BASE/build/retype-arsc.py" "$TARGET/app.ap_" "$RAW"
# keep each library's R down to the symbols in its R.txt (aapt v1 puts every resource in every R)
for p in "${pkgs[@]}"; do
  rel=${p//.//}/R.java
  mkdir -p "$GEN/${p//.//}"
  cat ${rtxt[$p]} > "$RAW/R.txt.merged"
  awk -f "$BASE/build/filter-r.awk" "$RAW/R.txt.merged" "$RAW/$rel" > "$GEN/$rel"
  want=$(awk '$1=="int"||$1=="int[]"{print $2" "$3}' "$RAW/R.txt.merged" | sort -u | wc -l)
  got=$(grep -cE 'public static (final )?int' "$GEN/$rel" || true)
  [ "$want" -ne "$got" ] && echo "android-prep: WARNING $p: R.txt lists $want symbols, generated R has $got"
done
echo "android-prep: ${#pkgs[@]} library R packages, $(( ${#resargs[@]} / 2 )) res dirs -> $TARGET/app.ap_"
