#!/usr/bin/env bash
# Assembles the resource folder that rom's pictures and viewers take (<out>): dot2jpg/dot.exe and
# gnuplot/wgnuplot.exe from ressource/, touchgraph/touchgraph.jar from the stand-in touchgraph.TouchGraph
# usage: ressource.sh <java home> <classes> <out>
set -e
cd "$(dirname "$0")"
mkdir -p "$3/touchgraph"
cp -r ressource/. "$3"
"$1/bin/jar" --create --file "$3/touchgraph/touchgraph.jar" --main-class touchgraph.TouchGraph -C "$2" touchgraph
