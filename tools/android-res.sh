#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR (compile/runtime scope -> target/aars, test scope -> target/test-aars).
#  1. puts each AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
#  2. runs Debian's aapt once: R.java for the app, every library package and com.jjaa.resource,
#     plus a resources apk for Robolectric
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=$1
TARGET=$2
PKG=${3:-com.lorsario.xiangcai}
EXTRA_PKGS_FIXED=${4:-com.jjaa.resource}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/r
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip each copied AAR into its own folder: target/aars/x.aar -> target/aars/x/
explode() { # $1 = folder with *.aar
  local a
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "${a%.aar}"
    unzip -qq -o "$a" -d "${a%.aar}"
  done
}
explode "$TARGET/aars"
[ -d "$TARGET/test-aars" ] && explode "$TARGET/test-aars"

# aapt v1 (Debian, Android 10) cannot read some aapt2-era AAR resource XML; rewrite it in place:
#  - <id name="x"/>                         -> <item type="id" name="x"/>
#  - <attr format="..." name="android:y"/>  -> <attr name="android:y"/> (format on a framework attr = redefinition)
#  - "@id/x" in layouts etc. (aapt2 accepts forward references) -> "@+id/x"
fix_res() { # $1 = res dir
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

unpack_classes() { # $1 = aar dir, $2 = destination
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$dest"
  done
}

# Old (pre-AndroidX) AARs, e.g. SmartRefreshLayout 2.1.0 and ARouter 1.5.2, still reference
# android.support.*: Gradle's Jetifier would rewrite them; tools/Jetify.java (ASM) does it here.
jetify_if_needed() { # $1 = aar dir
  local d=$1 p
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in androidx.*) return 0 ;; esac
  [ -f "$d/classes.jar" ] || return 0
  if unzip -p "$d/classes.jar" | grep -a 'android/support/' >/dev/null; then  # no grep -q: SIGPIPE + pipefail
    java -cp "$TARGET/tools/asm.jar:$TARGET/tools/asm-tree.jar:$TARGET/tools/asm-commons.jar" \
      "$BASEDIR/tools/Jetify.java" "$d/classes.jar" "$d/classes-jetified.jar"
    mv "$d/classes-jetified.jar" "$d/classes.jar"
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i \
      -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
      -e 's/android\.support\.v4\.widget\.NestedScrollView/androidx.core.widget.NestedScrollView/g' \
      -e 's/android\.support\.design\.widget\.CoordinatorLayout/androidx.coordinatorlayout.widget.CoordinatorLayout/g'
    echo "jetified $(basename "$d")"
  fi
}

res_args=()
pkgs=()
for d in "$TARGET"/aars/*/; do
  d=${d%/}
  jetify_if_needed "$d"
  unpack_classes "$d" "$CLASSES"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fix_res "$d/res"
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  elif [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    # no res of its own but its code may still use its own R (resources of its deps)
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
if [ -d "$TARGET/test-aars" ]; then
  for d in "$TARGET"/test-aars/*/; do
    unpack_classes "${d%/}" "$TEST_CLASSES"
  done
fi

extra=$(printf '%s\n' "$EXTRA_PKGS_FIXED" "${pkgs[@]}" | grep -v "^$PKG\$" | sort -u | paste -sd: -)

# the app's own res gets the same aapt2->aapt1 fixes, on a copy
APP_RES=$TARGET/android/res-app
rm -rf "$APP_RES"; mkdir -p "$APP_RES"
cp -r "$BASEDIR/src/main/res/." "$APP_RES/"
fix_res "$APP_RES"

assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

mkdir -p "$TARGET/android"

# Framework attrs newer than Debian's framework-res (API 29) that AARs use (androidx.core >= 1.7:
# android:lStar, API 31). A tiny extra "android" package (aapt -x gives package id 0x01) with the
# real public ids is passed as a second -I; aapt merges it into the framework package group.
# Add more "name format id" lines here if another AAR needs another new framework attr.
FWX=$TARGET/android/fw-ext
rm -rf "$FWX"; mkdir -p "$FWX/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FWX/AndroidManifest.xml"
{
  echo '<resources>'
  while read -r name format id; do
    [ -n "$name" ] || continue
    echo "  <attr name=\"$name\" format=\"$format\"/>"
    echo "  <public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done <<'ATTRS'
lStar float 0x01010647
ATTRS
  echo '</resources>'
} > "$FWX/res/values/attrs.xml"
"$AAPT" package -f -x -M "$FWX/AndroidManifest.xml" -S "$FWX/res" -F "$FWX/fw-ext.apk"

# aapt warns "ResourceType W ... entry index ... beyond type entryCount" for every use of the extra
# attrs (harmless); filter those lines out but keep aapt's exit status.
set +e
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -I "$FWX/fw-ext.apk" \
  -S "$APP_RES" "${res_args[@]}" \
  "${assets_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/android/resources.ap_" 2>&1 | grep -v -E '^ResourceType W .*(entry index|entry count inconsistent)'
rc=${PIPESTATUS[0]}
set -e
[ "$rc" -eq 0 ] || { echo "aapt failed ($rc)" >&2; exit "$rc"; }

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$TARGET/android/resources.ap_
android_custom_package=$PKG
EOF
