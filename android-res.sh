#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project basedir.
# maven-dependency-plugin has already copied every .aar dependency to target/aars/<scope>/.
#  1. explode each aar; its classes.jar (+ libs/*.jar) goes into target/classes
#     (test-scope aars, e.g. Robolectric's androidx.test:monitor, into target/test-classes);
#  2. aapt (v1, Debian): app res + every aar's res -> target/app-res.apk (Robolectric binary resources)
#     and R.java for the app and for each aar package (--extra-packages) -> target/generated-sources/r.
# Needs: aapt, android-framework-res, unzip (Debian packages).
set -euo pipefail
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target; X=$T/aars/exploded
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $X
res=(); pkgs=()
for aar in $T/aars/*/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/classes; case $aar in */test/*) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  [ "$out" = $T/classes ] || continue
  if [ -d "$d/res" ]; then
    # aars are built for aapt2; make their values aapt1- and API-29-framework-friendly
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
    res+=(-S "$d/res")
  fi
  # an aar whose R.txt is non-empty has code that uses its own R class
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" ${extra:+--extra-packages "$extra"} -J $T/generated-sources/r -F $T/app-res.apk
echo "android-res.sh: $((${#res[@]} / 2)) aar res dirs, R for ${#pkgs[@]} aar packages -> $T/app-res.apk"
