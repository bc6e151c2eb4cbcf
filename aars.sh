#!/usr/bin/env bash
# Build step: takes out each AAR's classes.jar in $1 and compiles its R class from R.txt into $1/r,
# each id distinct and at least 0x02000000, as View.setTag needs.
set -e
cd "$1"
n=0
for aar in *.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" classes.jar R.txt AndroidManifest.xml -d "$dir" || true
    [ -s "$dir/R.txt" ] || continue
    n=$((n + 1)) && mkdir -p "src/$n"
    awk -v id=$((0x02000000 + n * 0x10000)) -v pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)" '
        BEGIN { print "package " pkg "; public final class R {" }
        $2 != type { if (type) print "}"; type = $2; print "public static final class " type " {" }
        { value = $4; for (i = 5; i <= NF; i++) value = value " " $i }
        $1 == "int" && type != "styleable" { value = id++ }
        { print "public static " $1 " " $3 " = " value ";" }
        END { if (type) print "}"; print "}" }' "$dir/R.txt" > "src/$n/R.java"
done
javac -nowarn -d r src/*/R.java
