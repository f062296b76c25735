#!/usr/bin/env bash
# Run by the pom (generate-sources): unpacks the AARs Maven resolved, builds R and the
# resources APK with aapt2, writes Robolectric's test config and builds the native stand-ins.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aapt $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native

key() { # group/artifact from a path in the local repository
  local d; d=$(dirname "$(dirname "$1")"); echo "$(basename "$(dirname "$d")")_$(basename "$d")" | tr -c 'A-Za-z0-9_.\n-' _; }

main=$(tr ':' '\n' < $T/aars-main.txt)
test_only=$(tr ':' '\n' < $T/aars-test.txt | grep -vxF -f <(echo "$main") || true)
res_zips=()
for aar in $main $test_only; do
  k=$(key "$aar"); d=$T/aar/$k
  out=$T/classes; grep -qxF "$aar" <<<"$test_only" && out=$T/test-classes
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$T/aapt/$k.zip"
    fi
    touch "$d/.done"
  fi
  [ -f "$T/aapt/$k.zip" ] && [ "$out" = "$T/classes" ] && res_zips=("$T/aapt/$k.zip" "${res_zips[@]}")
done

rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
links=(); for z in "${res_zips[@]}"; do links+=(-R "$z"); done
rm -rf $T/generated-sources/r/*
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml "${links[@]}" -R $T/aapt/app.zip \
  --auto-add-overlay --java $T/generated-sources/r --custom-package com.fenralin.free \
  --output-text-symbols $T/R.txt -o $T/resources.apk $( [ -d src/main/assets ] && echo -A src/main/assets )

# Each library package gets an R with its own names and the app's final ids.
python3 - "$T" <<'EOF'
import os, re, sys, glob
T = sys.argv[1]
vals = {}
for line in open(f"{T}/R.txt"):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    vals[(typ, name)] = (kind, value)
for d in glob.glob(f"{T}/aar/*"):
    rtxt, man = f"{d}/R.txt", f"{d}/AndroidManifest.xml"
    if not os.path.exists(rtxt) or not os.path.exists(man):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    if pkg == "com.fenralin.free":
        continue
    types = {}
    for line in open(rtxt):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in vals:
            kind, value = vals[(parts[1], parts[2])]
            types.setdefault(parts[1], []).append(f"    public static final {kind} {parts[2]} = {value};")
    out = f"{T}/generated-sources/r/{pkg.replace('.', '/')}"
    os.makedirs(out, exist_ok=True)
    with open(f"{out}/R.java", "w") as f:
        f.write(f"package {pkg};\npublic final class R {{\n")
        for typ, fields in types.items():
            f.write(f"  public static final class {typ} {{\n" + "\n".join(fields) + "\n  }\n")
        f.write("}\n")
EOF

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.fenralin.free
EOF

# Native stand-ins (stubs/native): one shared library per .c file, for this machine's JVM.
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" "$c" -o "$T/native/$(basename "${c%.c}").so"
done
