#!/usr/bin/env bash
# Developer check: compiles every Java file of src/main/java and stubs/ (not only the listed ones)
# against the build's class path, to list what still fails. Needs one `mvn -B compile` first.
# Usage: build/javac-all.sh [LOG]   (default target/javac-all.log); prints error count per top folder.
set -uo pipefail
cd "$(dirname "$0")/.."
log="${1:-target/javac-all.log}"
out=$(mktemp -d)
[ -f target/cp.txt ] || mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
cp -r target/generated-sources/aapt "$out/r"
find src/main/java stubs "$out/r" -name '*.java' > "$out/files"
javac -processorpath ~/.m2/repository/org/projectlombok/lombok/1.18.34/lombok-1.18.34.jar -nowarn -encoding UTF-8 -Xmaxerrs 200000 -d "$out/classes" \
  -cp "target/classes:$(cat target/cp.txt)" @"$out/files" > "$log" 2>&1
rm -rf "$out"
grep -oE '^(src/main/java|stubs)/[^:]+\.java' "$log" | sort | uniq -c | awk '{print $2}' | \
  sed -E 's|^src/main/java/||' | awk -F/ '{print $1}' | sort | uniq -c | sort -rn
echo "errors: $(grep -cE '^(src|stubs)/.*: error:' "$log")"
