#!/usr/bin/env bash
# Android build steps Maven has no plugin for; run by maven-antrun-plugin in generate-sources.
#  1. unpack every AAR listed in $AAR_LIST / $TEST_AAR_LIST (':'-separated paths in the local
#     repository, written by maven-dependency-plugin:build-classpath -DincludeTypes=aar) into
#     $AAR_DIR/<group-tail>.<artifact>-<version>/ (res/, AndroidManifest.xml, classes.jar, libs/)
#  2. extract every AAR's classes.jar and libs/*.jar into $CLASSES (target/classes): the output
#     directory is on every class path (kotlinc, javac, surefire). Maven can't put a generated jar
#     on the class path in the same run (it resolves all dependencies before the first plugin runs).
#     Kotlin must then write elsewhere (see pom: kotlin-maven-plugin <output>).
#  3. make aapt2-era AAR values/*.xml readable by aapt v1 (FixAarRes.java), declare every @+id
#  4. aapt (v1): compile the app's res/ with every AAR's res/ into R.java for the app package and a
#     resources .ap_ for Robolectric; R for each AAR package = stubs inheriting the app's R
set -euo pipefail
: "${AAR_LIST:?}" "${AAR_DIR:?}" "${CLASSES:?}" "${APP_RES:?}" "${MANIFEST:?}" "${R_DIR:?}" "${OUT_APK:?}" "${IDS_RES:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
HERE=$(cd "$(dirname "$0")" && pwd)
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }

# <last group segment>.<artifactId>-<version>: core.core-1.5.0 (androidx.core) vs play.core-1.7.3
aar_name() { echo "$(basename "$(dirname "$(dirname "$(dirname "$1")")")").$(basename "$1" .aar)"; }
read_list() { [ -f "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
all_aars() { read_list "$AAR_LIST"; [ -n "${TEST_AAR_LIST:-}" ] && read_list "$TEST_AAR_LIST"; true; }

# ---- 1 + 2: unpack; classes into $CLASSES (only when the set of AARs changed) ----
sig=$(all_aars | LC_ALL=C sort | md5sum | cut -d' ' -f1)
# unpack again when the set changed or a class it put into $CLASSES is gone (e.g. a clean of target/classes)
first_entry=$(head -1 "$AAR_DIR/.entries" 2>/dev/null || true)
if [ "$(cat "$AAR_DIR/.signature" 2>/dev/null)" != "$sig" ] || [ -z "$first_entry" ] || [ ! -f "$first_entry" ]; then
  echo "android-prep: unpacking AARs"
  # take out what the previous set put into $CLASSES
  [ -f "$AAR_DIR/.entries" ] && xargs -d '\n' rm -f < "$AAR_DIR/.entries"
  rm -rf "$AAR_DIR"; mkdir -p "$AAR_DIR" "$CLASSES"; fix_dirs=()
  while IFS= read -r aar; do
    d="$AAR_DIR/$(aar_name "$aar")"; mkdir -p "$d"
    unzip -q -o "$aar" 'AndroidManifest.xml' 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'R.txt' -d "$d" >/dev/null 2>&1 || [ $? -eq 11 ]  # 11: some names absent
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$CLASSES" >/dev/null 2>&1 || [ $? -eq 11 ]
      unzip -Z1 "$j" | grep -v '/$' | grep -vx 'META-INF/MANIFEST.MF' | sed "s|^|$CLASSES/|" >> "$AAR_DIR/.entries"
    done
    [ -d "$d/res" ] && fix_dirs+=("$d/res")
  done < <(all_aars)
  [ ${#fix_dirs[@]} -gt 0 ] && java "$HERE/FixAarRes.java" "${fix_dirs[@]}"
  echo "$sig" > "$AAR_DIR/.signature"
fi

# ---- 3 + 4: aapt ----
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_dirs=("$APP_RES")   # first -S wins on duplicates: the app overrides its libraries
[ -n "${STUB_RES:-}" ] && [ -d "$STUB_RES" ] && res_dirs+=("$STUB_RES")   # stand-ins of unserved libraries (stubs/)
pkgs=()
while IFS= read -r aar; do
  d="$AAR_DIR/$(aar_name "$aar")"
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  [ -d "$d/res" ] && res_dirs+=("$d/res")
done < <(read_list "$AAR_LIST")
# aapt v1 rejects a forward reference @id/x (before the @+id/x that creates it): declare them all
java "$HERE/FixAarRes.java" --ids "$IDS_RES" "${res_dirs[@]}"
res_dirs+=("$IDS_RES")
res_args=(); for r in "${res_dirs[@]}"; do res_args+=(-S "$r"); done
asset_args=()
[ -n "${APP_ASSETS:-}" ] && [ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$OUT_APK")"
echo "android-prep: aapt with ${#res_dirs[@]} res dirs; R for $app_pkg (+ stubs for ${#pkgs[@]} library packages)"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" "${asset_args[@]}" \
  -J "$R_DIR" -F "$OUT_APK" ${AAPT_EXTRA_ARGS:-}

# Library code reads <lib package>.R$<type>.<name>. Instead of aapt --extra-packages (a full copy of
# the app's R per library: 40 x 2 MB of Java for the toy), each library package gets an R whose
# nested classes extend the app's (the JVM resolves an inherited static field), so the app's nested
# R classes lose their 'final'.
app_r="$R_DIR/${app_pkg//.//}/R.java"
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$app_r"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app_r")
# EXTRA_R_PACKAGES: packages whose R the code imports with no AAR behind them (stand-ins in stubs/)
for p in $(printf '%s\n' "${pkgs[@]}" ${EXTRA_R_PACKAGES:-} | LC_ALL=C sort -u); do
  f="$R_DIR/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "/* generated by build/android-prep.sh: every resource of the app, by inheritance */"
    echo "package $p;"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $app_pkg.R.$t { private $t() {} }"; done
    echo "}"; } > "$f"
done

# BuildConfig with the fields the code reads
{ echo "/* generated by build/android-prep.sh */"
  echo "package $app_pkg;"
  echo "public final class BuildConfig {"
  echo "  public static final boolean DEBUG = true;"
  echo "  public static final String APPLICATION_ID = \"$app_pkg\";"
  echo "  public static final String BUILD_TYPE = \"debug\";"
  echo "  public static final String FLAVOR = \"playStore\";"
  echo "}"; } > "$R_DIR/${app_pkg//.//}/BuildConfig.java"
