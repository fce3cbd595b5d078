#!/usr/bin/env bash
# Starts the app as the launcher does (README: Start), for the given seconds (default 10), with the
# camera stand-in in its network namespace and the update-server stand-in beside the app.
set -euo pipefail
cd "$(dirname "$0")"
stubs/netns.sh up
stubs/netns.sh cam --info stubs/camera/info.json --frames stubs/camera/frames & camera=$!
ip netns exec ceye-app python3 -m http.server --bind 127.0.0.1 8765 --directory stubs/update > /dev/null 2>&1 & update=$!
trap 'kill $camera $update' EXIT
mvn -B test -Dtest=Start -Dstart.seconds="${1:-10}" -Dceye.update.url=http://127.0.0.1:8765/
