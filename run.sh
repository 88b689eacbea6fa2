#!/usr/bin/env bash
# Builds the game, starts the image-server stand-in (stubs/ImageServer.java) on a local port and
# opens the game in MicroEmulator's window, its HTTP sent through that server.
# JAVA_OPTS adds JVM options (e.g. the ad stand-in's -Dads.enabled=true), DEVICE another device.
set -e
cd "$(dirname "$0")"
mvn -q -B package -DskipTests dependency:build-classpath \
    -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
mkdir -p "$HOME/.microemulator/filesystem/SDCard"
port=${IMAGE_PORT:-8089}
java stubs/ImageServer.java stubs/images "$port" &
server=$!
trap 'kill $server' EXIT
java -Dhttp.proxyHost=localhost -Dhttp.proxyPort="$port" $JAVA_OPTS \
    -cp "target/uncover-1.0.jar:stubs:$(cat target/classpath.txt)" org.microemu.app.Main \
    ${DEVICE:---resizableDevice 240 320} --rms file --impl org.microemu.cldc.file.FileSystem \
    --appclassloader system --quit app.StartMidlet --propertiesjad target/classes/META-INF/MANIFEST.MF
