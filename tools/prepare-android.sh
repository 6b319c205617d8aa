#!/usr/bin/env bash
# Build step run by Maven (initialize): puts the classes of every AAR in target/aars on the class
# path (target/classes), links the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_, and writes R (and R2) for the app's own and the libraries' packages.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.daldenia.app.home:com.daldenia.app.login:com.daldenia.app.mine:com.daldenia.app.component:com.daldenia.component:com.quarinex.component:com.quarinex.applogin:com.quarinex.template"
R2_PACKAGES="com.daldenia.app.home com.daldenia.component"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes $T/aar $T/generated-sources/r
res_args=() ; packages="$APP_PACKAGES"
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        # aapt 1 reads neither <id name="x"/> (written as an item) nor a format on an android: attr,
        [ -f "$dir/res/values/values.xml" ] && sed -i -E -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$dir/res/values/values.xml"
        # nor an @id that a layout declares with @+id further down.
        [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$pkg" in
        android.support.*|android.arch.*) ;;  # Glide 3 only names these classes: no resources needed
        *) if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
               res_args+=(-S "$dir/res"); packages="$packages:$pkg"
           fi ;;
    esac
done
mkdir -p $T/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A $T/assets -I "$FRAMEWORK" -J $T/generated-sources/r \
    --extra-packages "$packages" -F $T/resources.ap_
for pkg in $R2_PACKAGES; do
    d=$T/generated-sources/r/$(echo "$pkg" | tr . /)
    sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
