#!/bin/sh
# Runs java inside the ceye-app network namespace (made by stubs/netns.sh up), so the app's camera
# discovery broadcast goes only over the veth to the camera stand-in. Surefire uses it as its jvm.
exec ip netns exec ceye-app "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$@"
