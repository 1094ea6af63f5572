#!/usr/bin/env bash
# Builds the stand-in for the native library lDynaCps (stubs/native/dynacps.c) into
# target/native/liblDynaCps.so, for java.library.path. JAVA_HOME is taken from the environment,
# or else from the javac on the PATH.
set -euo pipefail
root="$(cd "$(dirname "$0")/../.." && pwd)"
if [ -z "${JAVA_HOME:-}" ]; then
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(which javac)")")")"
fi
mkdir -p "$root/target/native"
gcc -shared -fPIC -O2 -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$root/target/native/liblDynaCps.so" "$root/stubs/native/dynacps.c"
