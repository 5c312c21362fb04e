#!/usr/bin/env bash
# Android glue for a plain Maven build; run by exec-maven-plugin.
#
#   android-build.sh unpack   (module android-libs, phase generate-resources)
#     Unpacks every AAR that maven-dependency-plugin copied to target/aars/ into
#     target/aar/<name>/ and puts its classes (classes.jar + libs/*.jar) into
#     target/classes, so the module's jar/classes dir carries all AAR classes and
#     every plugin of the app module (kapt, kotlinc, javac, surefire) sees them as an
#     ordinary dependency. Writes target/aar/res-dirs.txt: "<package> <res dir>" per AAR.
#
#   android-build.sh link     (module app, phase generate-sources)
#     Compiles src/main/res and every AAR res dir with aapt2, links them against
#     Debian's framework-res.apk (API 29) into target/android/resources.ap_, writes R.java
#     for the app package, the extra packages and every library package (same ids,
#     final constants) to target/generated-sources/r, and writes
#     target/test-classes/com/android/tools/test_config.properties for Robolectric.
#
#   android-build.sh sources  (module app, phase generate-sources)
#     Copies SRC into OUT without the files that EXCLUDES lists (one path a line, relative to
#     the repository root, # starts a comment): the Kotlin plugin has no excludes.
#
#   Jetifier: an AAR whose classes or res still name android.support.* is rewritten to
#   androidx.* first (as Gradle's android.enableJetifier=true does), with tools/Jetify.java.
#   Annotation processors listed in JETIFY_PROCESSORS (g:a:v, space separated) are jetified
#   too and installed into the local repository as g:a:v:jar:jetified, for kapt's
#   annotationProcessorPaths (<classifier>jetified</classifier>).
#
# Env: BASEDIR (module dir), LIBS_DIR (android-libs module dir, for link),
#      APP_PACKAGE, EXTRA_PACKAGES (colon separated), AAPT2, FRAMEWORK_RES,
#      JETIFY_PROCESSORS, LOCAL_REPO (${settings.localRepository}), MVN (default mvn)
set -euo pipefail

MODE=${1:?usage: android-build.sh sources|unpack|link}
BASEDIR=${BASEDIR:-$(pwd)}
T="$BASEDIR/target"

TOOLS=$(cd "$(dirname "$0")" && pwd)
MVN=${MVN:-mvn}
MVN_REPO_ARGS=()
[ -n "${LOCAL_REPO:-}" ] && MVN_REPO_ARGS=(-Dmaven.repo.local="$LOCAL_REPO")

jetifier_cp() {
  local cpfile="$T/jetifier-classpath.txt"
  if [ ! -s "$cpfile" ]; then
    "$MVN" -q -B "${MVN_REPO_ARGS[@]}" -f "$TOOLS/jetifier/pom.xml" dependency:build-classpath -Dmdep.outputFile="$cpfile" >&2
  fi
  cat "$cpfile"
}

jetify() { # in out
  java -cp "$(jetifier_cp)" "$TOOLS/Jetify.java" "$1" "$2"
}

needs_jetifier() { # aar|jar file: does it still name android.support classes?
  local tmp hit=1
  tmp=$(mktemp -d)
  unzip -qo "$1" -d "$tmp" 2>/dev/null || true
  [ -f "$tmp/classes.jar" ] && { unzip -qo "$tmp/classes.jar" -d "$tmp/classes.jar.d" 2>/dev/null || true; }
  if grep -rqsa --include='*.class' 'android/support/' "$tmp" \
     || { [ -d "$tmp/res" ] && grep -rqs --include='*.xml' 'android\.support\.' "$tmp/res"; }; then hit=0; fi
  rm -rf "$tmp"
  return $hit
}

jetify_processors() {
  local gav g a v jar out
  for gav in ${JETIFY_PROCESSORS:-}; do
    IFS=: read -r g a v <<< "$gav"
    jar="${LOCAL_REPO:-$HOME/.m2/repository}/${g//.//}/$a/$v/$a-$v.jar"
    [ -f "${jar%.jar}-jetified.jar" ] && continue
    [ -f "$jar" ] || "$MVN" -q -B "${MVN_REPO_ARGS[@]}" dependency:get -Dartifact="$gav" -Dtransitive=false >&2
    out="$T/jetified/$a-$v-jetified.jar"
    mkdir -p "$T/jetified"
    jetify "$jar" "$out"
    "$MVN" -q -B "${MVN_REPO_ARGS[@]}" install:install-file -Dfile="$out" -DgroupId="$g" -DartifactId="$a" -Dversion="$v" \
      -Dclassifier=jetified -Dpackaging=jar -DgeneratePom=false >&2
    echo "android-build.sh: jetified processor $gav -> classifier jetified"
  done
}

unpack_all() {
  jetify_processors
  mkdir -p "$T/aar" "$T/classes"
  : > "$T/aar/res-dirs.txt.tmp"
  local aar name dir sum j pkg
  # file names are groupId.artifactId-version.aar (prependGroupId); alphabetical order decides
  # which AAR wins a resource conflict between two libraries (rare; the app always wins)
  for name in $(cd "$T/aars" && ls *.aar 2>/dev/null); do
    aar="$T/aars/$name"
    [ -f "$aar" ] || continue
    dir="$T/aar/${name%.aar}"
    sum=$(cksum < "$aar")
    if [ "$(cat "$dir/.stamp" 2>/dev/null)" != "$sum" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      if [[ "$name" != androidx.* && "$name" != com.google.android.material.* ]] && needs_jetifier "$aar"; then
        mkdir -p "$T/jetified"
        jetify "$aar" "$T/jetified/$name"
        echo "android-build.sh: jetified $name"
        unzip -qo "$T/jetified/$name" -d "$dir"
      else
        unzip -qo "$aar" -d "$dir"
      fi
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
      done
      echo "$sum" > "$dir/.stamp"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      echo "${pkg:--} $dir/res" >> "$T/aar/res-dirs.txt.tmp"
    fi
  done
  rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/MANIFEST.MF" "$T/classes/META-INF/versions"
  mv "$T/aar/res-dirs.txt.tmp" "$T/aar/res-dirs.txt"
  echo "android-build.sh: unpacked $(ls "$T/aar" | grep -vc res-dirs) AARs, $(wc -l < "$T/aar/res-dirs.txt") with resources"
}

link_all() {
  local AAPT2=${AAPT2:-aapt2}
  local FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  local MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
  local RES=${RES:-$BASEDIR/src/main/res}
  local ASSETS=${ASSETS:-$BASEDIR/src/main/assets}
  local LIBS_DIR=${LIBS_DIR:?LIBS_DIR must point at the android-libs module}
  : "${APP_PACKAGE:?APP_PACKAGE must be set}"
  command -v "$AAPT2" >/dev/null || { echo "android-build.sh: $AAPT2 not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "android-build.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

  mkdir -p "$T/android/flat"
  local overlays=() pkgs="${EXTRA_PACKAGES:-}" pkg res flat
  while read -r pkg res; do
    flat="$T/android/flat/$(basename "$(dirname "$res")").zip"
    if [ ! -f "$flat" ] || [ "$(dirname "$res")/.stamp" -nt "$flat" ]; then
      "$AAPT2" compile --legacy --dir "$res" -o "$flat"
    fi
    overlays=(-R "$flat" "${overlays[@]}")   # reversed: the first-listed AAR wins a conflict
    [ "$pkg" != "-" ] && pkgs="$pkgs:$pkg"
  done < "$LIBS_DIR/target/aar/res-dirs.txt"
  pkgs=$(echo "$pkgs" | tr ':' '\n' | grep -v -x -e '' -e "$APP_PACKAGE" | sort -u | paste -sd: -)

  local assets=()
  [ -d "$ASSETS" ] && assets=(-A "$ASSETS")
  rm -rf "$T/generated-sources/r" "$T/android/app-res.zip"
  mkdir -p "$T/generated-sources/r"
  local appres=()
  if [ -d "$RES" ]; then
    "$AAPT2" compile --dir "$RES" -o "$T/android/app-res.zip"
    appres=(-R "$T/android/app-res.zip")     # last overlay: the app's own resources win
  fi
  "$AAPT2" link --auto-add-overlay --no-version-vectors \
    --manifest "$MANIFEST" -I "$FRAMEWORK_RES" \
    "${overlays[@]}" "${appres[@]}" "${assets[@]}" \
    --java "$T/generated-sources/r" \
    ${pkgs:+--extra-packages "$pkgs"} \
    --output-text-symbols "$T/android/R.txt" \
    -o "$T/android/resources.ap_"

  mkdir -p "$T/test-classes/com/android/tools"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
  echo "android-build.sh: linked resources; R classes for $APP_PACKAGE${pkgs:+:$pkgs}"
}

copy_sources() {
  : "${SRC:?}" "${OUT:?}" "${EXCLUDES:?}"
  local root path n=0
  root=$(cd "$SRC/../../.." && pwd)
  rm -rf "$OUT"; mkdir -p "$OUT"
  cp -a "$SRC/." "$OUT/"
  while read -r path; do
    path=${path%%#*}; path=${path//[[:space:]]/}
    [ -n "$path" ] || continue
    [ -e "$root/$path" ] || { echo "android-build.sh: $EXCLUDES names $path, which does not exist" >&2; exit 1; }
    rm -f "$OUT/${path#src/main/java/}"; n=$((n + 1))
  done < "$EXCLUDES"
  echo "android-build.sh: sources copied to $OUT, $n files left out"
}

case "$MODE" in
  sources) copy_sources ;;
  unpack) unpack_all ;;
  link) link_all ;;
  *) echo "unknown mode $MODE" >&2; exit 2 ;;
esac
