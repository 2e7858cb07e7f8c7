#!/usr/bin/env bash
# Unpacks the AARs and links the app's and their resources with Debian's aapt.
# Arguments: output folder, main classes folder, test classes folder, main AARs, test AARs.
set -eu
out=$1 classes=$2 testclasses=$3 mainaars=$4 testaars=$5
rm -rf "$out" && mkdir -p "$out/aar" "$out/gen" "$classes" "$testclasses/com/android/tools"
res=() pkgs=()
unpack() { # aar, folder its classes go to
    local d="$out/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    [[ -f $d/classes.jar ]] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
    if [[ -d $d/res ]] && [[ -n $(ls "$d/res") ]]; then
        # Debian's aapt rejects the <id name=.../> shorthand.
        find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
}
for aar in $mainaars; do unpack "$aar" "$classes"; done
for aar in $testaars; do unpack "$aar" "$testclasses"; done
base=$(cd "$(dirname "$0")/.." && pwd)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" -S "$base/src/main/res" "${res[@]}" \
    -J "$out/gen" -F "$out/resources.apk" --extra-packages "$extra"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=com.seltanor.juegodelquince
PROPS
