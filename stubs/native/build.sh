#!/bin/bash
# Builds the stand-ins for outside SDKs' native libraries (stubs/native/<name>.c) into target/lib<name>.so,
# where the tests and the start command load them from (java.library.path).
# usage: bash stubs/native/build.sh <java home>
set -e
for c in stubs/native/*.c; do
  so=target/lib$(basename "$c" .c).so
  if [ ! -f "$so" ] || [ "$c" -nt "$so" ]; then
    gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o "$so" "$c"
  fi
done
