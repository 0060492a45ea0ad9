#!/bin/sh
# Starts the app: builds it if needed, starts the backend stand-in, then runs the app in Robolectric
# from the manifest's launcher activity (launch.Launcher). Each screen reached is printed as a view
# tree and written as a PNG under target/screens/.
# Java system properties pass through, e.g.:  build/start.sh -Dstart.actions="tap:btLogin"
cd "$(dirname "$0")/.." || exit 1
args=""
for arg in "$@"; do args="$args \"$arg\""; done # quoted, so that "tap:My profile" stays one argument
exec mvn -B -ntp -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:exec \
  -Dexec.executable=java -Dexec.classpathScope=test \
  "-Dexec.args=-Drobolectric.usePreinstrumentedJars=false $args -cp %classpath launch.Launcher"
