#!/usr/bin/env bash
# Developer check: compiles every Kotlin file of src/main/java against the Java sources and the
# build's class path (the Kotlin compile of the build takes only the listed files).
# Usage: build/kotlinc-all.sh [LOG]   (default target/kotlinc-all.log). Needs one `mvn -B compile` first.
set -uo pipefail
cd "$(dirname "$0")/.."
log="${1:-target/kotlinc-all.log}"
m2="${HOME}/.m2/repository/org/jetbrains"
v=2.2.21
jars=$(ls "$m2"/kotlin/kotlin-compiler-embeddable/$v/*.jar "$m2"/kotlin/kotlin-stdlib/$v/kotlin-stdlib-$v.jar \
  "$m2"/kotlin/kotlin-script-runtime/$v/*.jar "$m2"/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar \
  "$m2"/kotlin/kotlin-daemon-embeddable/$v/*.jar "$m2"/intellij/deps/trove4j/*/trove4j-*.jar "$m2"/annotations/13.0/*.jar \
  ~/.m2/repository/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/kotlinx-coroutines-core-jvm-*.jar 2>/dev/null | paste -sd:)
out=$(mktemp -d)
java -cp "$jars" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:warn \
  -Xallow-kotlin-package -Xjava-source-roots=src/main/java,stubs,target/generated-sources/aapt \
  -cp "target/classes:$(cat target/cp.txt)" -d "$out" $(find src/main/java -name '*.kt') > "$log" 2>&1
rm -rf "$out"
echo "errors: $(grep -c 'error:' "$log")"
