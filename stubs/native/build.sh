#!/usr/bin/env bash
# Stand-in build: compiles each native/<Name>.c with common.c into <out>/lib<Name>.so
# usage: build.sh <java home> <out>
set -e
shopt -s nullglob
cd "$(dirname "$0")"
mkdir -p "$2"
for c in *.c; do
  n=${c%.c}
  [ "$n" = common ] && continue
  gcc -shared -fPIC -O2 -Wall -I"$1/include" -I"$1/include/linux" -o "$2/lib$n.so" "$c" common.c -ltiff -lm
done
