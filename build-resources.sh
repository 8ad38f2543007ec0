#!/bin/bash
# Compiles the app's resources and those of its AARs with Debian's aapt into target/resources.ap_,
# puts the AARs' classes and every R class (the app's and each library's, with the app's final ids)
# into target/classes. Called by Maven in generate-sources with the build directory.
set -e
T=$1
B=$(cd "$(dirname "$0")" && pwd)
X=$T/aar
mkdir -p "$T/classes" "$X"

# Unpack each AAR once; res fixes for aapt 1 with the API-29 framework
ls "$T/aars" > "$T/aars.list"
if ! cmp -s "$T/aars.list" "$X/aars.list"; then
    rm -rf "$X"; mkdir -p "$X"
    for aar in "$T"/aars/*.aar; do
        d=$X/$(basename "$aar" .aar)
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d" -x 'jni/*' 'assets/*' 'proguard.txt' 'lint.jar'
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
        done
        [ -d "$d/res" ] || continue
        find "$d/res" -maxdepth 1 -type d -regex '.*-v\([3-9][0-9]\)' -exec rm -rf {} +
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="fraction">\2</item>#g' {} +
        grep -rhoE '<item name="[^"]*" type="fraction">' "$d/res" | cut -d'"' -f2 | \
            sed -E 's#(.*)#s|@dimen/\1([^_a-z0-9])|@fraction/\1\\1|g#' > "$d/fractions.sed" || true
        [ -s "$d/fractions.sed" ] && find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/fractions.sed" {} +
        find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        # <macro name="m">value</macro>: drop it and write its value where @macro/m stands
        grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$d/res" 2>/dev/null | \
            sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1"|\2"|g;s|@macro/\1<|\2<|g#' > "$d/macros.sed" || true
        if [ -s "$d/macros.sed" ]; then
            find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" -e '/<macro name=/d' {} +
        fi
    done
    cp "$T/aars.list" "$X/aars.list"
fi

# aapt: the app's res first, so it wins a clash
RES=(-S "$B/src/main/res")
for d in "$X"/*/res; do [ -d "$d" ] && RES+=(-S "$d"); done
rm -rf "$T/r" "$T/r-gen"; mkdir -p "$T/r" "$T/r-gen"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 29 \
    -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/r-gen" --output-text-symbols "$T/r" -F "$T/resources.ap_"

# Each library's R holds the names of its own R.txt with the app's ids
for d in "$X"/*; do
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -oE 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$pkg" = com.server.auditor.ssh.client ] && continue
    dir=$T/r-gen/${pkg//.//}
    mkdir -p "$dir"
    awk -v pkg="$pkg" '
        FNR == NR { key = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[key] = v; next }
        { key = $2 " " $3; if (!(key in val)) next
          t = $2; if (!(t in seen)) { seen[t] = 1; types[++n] = t }
          body[t] = body[t] "        public static " ($1 == "int[]" ? "int[] " : "int ") $3 " = " ($1 == "int[]" ? val[key] : val[key]) ";\n" }
        END { print "package " pkg ";\npublic final class R {"
              for (i = 1; i <= n; i++) print "    public static final class " types[i] " {\n" body[types[i]] "    }"
              print "}" }' "$T/r/R.txt" "$d/R.txt" > "$dir/R.java"
done
find "$T/r-gen" -name 'R.java' > "$T/r-gen/sources"
javac -nowarn -d "$T/classes" @"$T/r-gen/sources"
