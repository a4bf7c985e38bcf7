#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every AAR
# of the graph to target/aars/{main,test}/.
#  1. classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test-only AARs -> target/test-classes
#  2. Debian's aapt (Android 10's aapt1) packages the app's res + every AAR's res into
#     target/android/resources.ap_ and writes the library R classes to target/generated-sources/aapt.
#     res ids follow the committed R.java (public.xml made from it); the committed R classes are kept.
set -euo pipefail
BASEDIR=$1
T=$BASEDIR/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_R=$BASEDIR/src/main/java/com/cyrevio/app/R.java
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] && command -v unzip >/dev/null ||
  { echo "missing aapt/framework-res/unzip: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

for aar in "$T"/aars/*/*.aar; do   # unzip each AAR next to itself
  d=${aar%.aar}; [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
  rm -rf "$d"; unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" || [ $? -eq 11 ]
done

unpack_classes() { # $1 = dir with unpacked AARs, $2 = classes output dir
  [ -d "$1" ] || return 0
  rm -rf "$2/META-INF/services"
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -x 'META-INF/services/*' 'META-INF/MANIFEST.MF' -d "$2" || [ $? -eq 11 ]
    for svc in $(unzip -Z1 "$jar" | grep '^META-INF/services/..*[^/]$' || true); do
      mkdir -p "$2/META-INF/services"; unzip -p "$jar" "$svc" >> "$2/$svc"; echo >> "$2/$svc"   # merge
    done
  done
}
unpack_classes "$T/aars/main" "$T/classes"
unpack_classes "$T/aars/test" "$T/test-classes"

OUT=$T/android
LIBRES=$OUT/lib-res
rm -rf "$LIBRES" "$T/generated-sources/aapt" "$OUT/public"
mkdir -p "$LIBRES" "$OUT/assets" "$OUT/public/values" "$T/generated-sources/aapt"

# public.xml: the id R.java gives each resource that src/main/res holds
{
  echo '<resources>'
  awk '/static final class/ {type=$5} /public static int/ {gsub(/;/,""); print type, $4, $6}' "$APP_R" |
  while read -r type name id; do
    file=$name; [ "$type" = style ] && file=${name//_/.}
    if grep -rqE "name=\"($name|$file)\"" "$BASEDIR/src/main/res/values" 2>/dev/null ||
       ls "$BASEDIR"/src/main/res/"$type"*/"$name".* >/dev/null 2>&1; then
      echo "  <public type=\"$type\" name=\"$file\" id=\"$id\"/>"
    fi
  done
  echo '</resources>'
} > "$OUT/public/values/public.xml"

S_ARGS=() PKGS=()
for aar in "$T"/aars/main/*/; do
  name=$(basename "$aar")
  if [ -s "$aar/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$aar/res" ]; then
    cp -r "$aar/res" "$LIBRES/$name"
    S_ARGS+=(-S "$LIBRES/$name")
  fi
done
# aapt1 + API 29 framework-res: <id name=".."/> is aapt2-only syntax, and attrs newer than API 29
# (androidx.core's android:lStar) are dropped from the libraries' declare-styleables.
find "$LIBRES" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
FW_ATTRS=$(aapt dump resources "$FRAMEWORK_RES" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u)
for a in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$LIBRES" | sed -E 's/.*android:([A-Za-z0-9_]+)"/\1/' | sort -u); do
  grep -qxF "$a" <<<"$FW_ATTRS" || grep -rlF "android:$a\"" "$LIBRES" | xargs sed -i -E "/<attr name=\"android:$a\"[[:space:]]*\/>/d"
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$BASEDIR/src/main/res" -S "$OUT/public" "${S_ARGS[@]}" \
  -I "$FRAMEWORK_RES" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/aapt" -F "$OUT/resources.ap_"
# the committed R classes stay the ones compiled
for committed in $(cd "$BASEDIR/src/main/java" && find . -name R.java); do
  rm -f "$T/generated-sources/aapt/$committed"
done
echo "android-prep: $(ls "$T"/aars/main/*.aar | wc -l) AARs, ${#PKGS[@]} library R packages"
