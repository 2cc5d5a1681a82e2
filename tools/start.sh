#!/usr/bin/env bash
# Starts the program: the stand-in server from stubs/, then the app under Robolectric (the host)
# from the manifest's launcher activity, pointed at that server by the JVM's proxy setting.
# Usage: bash tools/start.sh [port]
set -eu
cd "$(dirname "$0")/.."
port=${1:-8089}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" stubserver.StubServer "$port" &
server=$!
trap 'kill $server' EXIT
until (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.2; done
mvn -q -B surefire:test -Dtest=StartApp -Dapp.proxyPort="$port"
