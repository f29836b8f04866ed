#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: android-res.sh <basedir> <build-dir>
# 1. unzip the AARs copied to target/aar (target/aar-test) and their classes.jar/libs/*.jar into
#    target/classes (target/test-classes), so kotlinc, javac and surefire see them;
# 2. fix the aapt2-only constructs in the AARs' res/ that aapt (v1) rejects;
# 3. aapt (API 29 framework-res.apk): app R.java + target/resources.ap_ (for Robolectric);
# 4. an R class per library package (library code reads its own R at run time), and for
#    welratec.trakzee, the second name under which the app reads its own R.
set -euo pipefail
B=$1; T=$2; FW=/usr/share/android-framework-res/framework-res.apk
for c in aapt unzip; do command -v $c >/dev/null || { echo "$c missing: run setup.sh" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "$FW missing: run setup.sh" >&2; exit 1; }
pkg() { tr '\n' ' ' < "$1" | sed -n 's/.*package="\([^"]*\)".*/\1/p'; }

explode() { # $1 copied .aar dir, $2 unzip dir, $3 classes dir
  mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$2/$(basename "$a" .aar)"; rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
explode "$T/aar" "$T/aar-exploded" "$T/classes"
explode "$T/aar-test" "$T/aar-test-exploded" "$T/test-classes"

S=(-S "$B/src/main/res")   # first -S wins: app overrides libraries
PKGS=()
for d in "$T"/aar-exploded/*/; do
  if [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    # aapt2-only: format on android: attr in declare-styleable; <id name=/>; forward "@id/x"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  [ -s "$d/R.txt" ] && PKGS+=("$(pkg "$d/AndroidManifest.xml")")
done
PKGS+=(welratec.trakzee)
LIB_PKGS=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
X=(); [ "${ANDROID_R_FULL:-0}" = 1 ] && X=(--extra-packages "$LIB_PKGS")
R="$T/generated-sources/r"; rm -rf "$R"; mkdir -p "$R"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${S[@]}" "${A[@]}" \
  -I "$FW" -J "$R" -F "$T/resources.ap_" "${X[@]}"
[ "${ANDROID_R_FULL:-0}" = 1 ] && exit 0   # --extra-packages: a full R copy per library

# Default: library R$type classes extend the (now non-final) app R$type classes.
APP=$(pkg "$B/src/main/AndroidManifest.xml"); APP_R="$R/${APP//.//}/R.java"
sed -i 's/public static final class \([a-z]*\) {/public static class \1 {/' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$APP_R")
for p in ${LIB_PKGS//:/ }; do
  [ "$p" = "$APP" ] && continue
  f="$R/${p//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $p; public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$f"
done
