#!/bin/bash
# Unpacks the AARs listed in target/aars.txt: classes into target/classes, res/ into target/aar/<name>/res
# (rewriting the few aapt2-only forms that Debian's aapt v1 rejects), and lists for aapt the res folders
# (target/aapt-res.txt) and the manifest packages of the AARs that have resources (target/aapt-packages.txt).
set -euo pipefail
cd target
if [ aars.done -nt ../unpack-aars.sh ] && cmp -s aars.txt aars.done && [ -d classes ]; then exit 0; fi
rm -rf aar classes && mkdir -p aar classes
: > aapt-res.txt; : > aapt-packages.txt
tr ':' '\n' < aars.txt | sort | while read -r f; do
  [ -n "$f" ] || continue
  d="aar/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")-$(basename "$f" .aar)"
  mkdir -p "$d"
  unzip -qo "$f" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    echo "$PWD/$d/res" >> aapt-res.txt
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> aapt-packages.txt
  fi
done
cp aars.txt aars.done
