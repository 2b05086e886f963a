#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). It does what Maven's own plugins can't:
#  1. each AAR of target/aar unpacked into its own folder, its classes.jar into target/classes, and
#     its res/values*/*.xml rewritten so that Debian's aapt (v1) reads them;
#  2. aapt: the resource table target/resources.ap_ and the R classes of the app, of
#     com.base.commons and of each AAR with resources, in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target

mkdir -p "$target/classes"
res=()
packages=com.base.commons
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    if [ -f "$dir/classes.jar" ]; then
      (cd "$target/classes" && jar xf "../aar/$(basename "$dir")/classes.jar")
    fi
    find "$dir" -path '*/res/values*/*.xml' -exec perl -0pi -e '
      s/<id name=/<item type="id" name=/g;
      s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)/$1$2/g;
      s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g' {} +
    # aapt v1 takes no forward reference to an id that a later view of the layout declares.
    find "$dir" -path '*/res/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=":$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"
