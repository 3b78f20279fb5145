#!/usr/bin/env bash
# Links the app's and the libraries' resources with aapt2 into <build dir>/app.ap_ and R classes.
set -euo pipefail
t=${1:-target}; fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/flat && mkdir -p $t/flat $t/generated-sources/r
pk=()
for d in $t/aar/*; do
  n=$(basename $d)
  [ -d $d/res ] && [ -n "$(ls $d/res)" ] && aapt2 compile --dir $d/res -o $t/flat/$n.zip
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml 2>/dev/null | head -1 || true)
  [ -n "$p" ] && pk+=("$p")
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
libs=(); for z in $t/flat/*.zip; do [ $z = $t/flat/app.zip ] || libs+=(-R $z); done
aapt2 link --stable-ids build/stable-ids.txt -o $t/app.ap_ -I $fw --manifest src/main/AndroidManifest.xml -A src/main/assets --java $t/generated-sources/r \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pk[*]}")" "${libs[@]}" $t/flat/app.zip
