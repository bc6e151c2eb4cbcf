#!/usr/bin/env bash
# Build step (pom.xml): in the folder $1 of retrieved AARs, takes out each one's classes.jar and
# compiles into $1/r the R class that an app build would make from its R.txt, every id distinct
# and at or above 0x02000000 (View.setTag refuses lower keys).
set -e
cd "$1"
rm -rf r src && mkdir r src
n=0
for aar in *.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" classes.jar R.txt AndroidManifest.xml -d "$dir" || true
    [ -s "$dir/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    n=$((n + 1)) && mkdir "src/$n"
    awk -v pkg="$pkg" -v id=$((0x02000000 + n * 0x10000)) '
        BEGIN { print "package " pkg "; public final class R {" }
        $2 != type { if (type) print "}"; type = $2; print "public static final class " type " {" }
        { value = $4; for (i = 5; i <= NF; i++) value = value " " $i }
        $1 == "int" && type != "styleable" { value = id++ }
        { print "public static " $1 " " $3 " = " value ";" }
        END { if (type) print "}"; print "}" }' "$dir/R.txt" > "src/$n/R.java"
done
javac -nowarn -d r src/*/R.java
