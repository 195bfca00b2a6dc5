#!/bin/sh
# Builds the native stand-ins for this machine (x86 or Arm) into the folder given:
#   sh stubs/jni/build.sh OUTPUT_DIR   ->  OUTPUT_DIR/lib<Name>.so, found with -Djava.library.path=OUTPUT_DIR
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
src=$(cd "$(dirname "$0")" && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
cc() { name=$1; shift; gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$@" -lm; }
cc GLEngineJNI "$src/glengine/glengine.c" "$src/tnmap/tnmap.c"
cc OMS_HYBRID_ENGINE_JNIUTILS "$src/gps/gps.c"
[ ! -d "$src/speex" ] || cc speex "$src"/speex/*.c -lspeex
