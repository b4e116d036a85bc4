#!/usr/bin/env bash
# Compiles everything under src/main/java, ignoring build/excluded.txt (-Dbuild.all=true), and counts
# the compile errors that remain, per area (../shared/survey/areas) and per file.
# Usage: build/errors.sh [build dir, default target-all]   Log: <build dir>/errors.log
# kotlinc runs first; javac's errors show only once every Kotlin file compiles.
cd "$(dirname "$0")/.." || exit 2
dir=$(realpath -m "${1:-target-all}")
mkdir -p "$dir"
mvn -B compile -Dbuild.all=true -Dbuild.dir="$dir" > "$dir/errors.log" 2>&1
grep -oE '^\[ERROR\] (file://)?/[^ :]*/src-main/[^:]*:[^ ]*' "$dir/errors.log" | sort -u |
  sed -E 's|^\[ERROR\] (file://)?/[^ :]*/src-main/([^:]*):.*|\2|' | sort | uniq -c | sort -rn > "$dir/errors-by-file.txt"
areas=../shared/survey/areas
if [ -d "$areas" ]; then
  for a in "$areas"/*.txt; do
    n=$(sed 's|^src/main/java/||' "$a" | grep -Fxf - <(awk '{print $2}' "$dir/errors-by-file.txt") | wc -l)
    printf '%-20s files with errors: %s of %s\n' "$(basename "$a" .txt)" "$n" "$(wc -l < "$a")"
  done
fi
echo "files with errors: $(wc -l < "$dir/errors-by-file.txt"); errors: $(awk '{s+=$1} END {print s+0}' "$dir/errors-by-file.txt")"
grep -q 'BUILD SUCCESS' "$dir/errors.log" && echo 'BUILD SUCCESS'
