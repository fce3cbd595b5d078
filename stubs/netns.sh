#!/bin/sh
# Network namespaces for running the app against the camera stand-in (stubs/camera/camera.py):
# ceye-app (10.77.0.1/24, broadcast 10.77.0.255) and ceye-cam (10.77.0.2/24), linked only by a veth pair,
# so the app's discovery broadcast never reaches the real network. Both sides bind UDP 58080/58090/58098.
#   netns.sh up | down      create / remove both (idempotent; needs root)
#   netns.sh cam ARGS...    run the camera stand-in in ceye-cam with ARGS
set -e
case "$1" in
up)
    for ns in ceye-app ceye-cam; do [ -e /run/netns/$ns ] || ip netns add $ns; done
    if ! ip -n ceye-app link show ceye-app0 >/dev/null 2>&1; then
        ip link add ceye-app0 netns ceye-app type veth peer name ceye-cam0 netns ceye-cam
        ip -n ceye-app addr add 10.77.0.1/24 broadcast 10.77.0.255 dev ceye-app0
        ip -n ceye-cam addr add 10.77.0.2/24 broadcast 10.77.0.255 dev ceye-cam0
    fi
    for ns in ceye-app ceye-cam; do ip -n $ns link set lo up; done
    ip -n ceye-app link set ceye-app0 up
    ip -n ceye-cam link set ceye-cam0 up
    ;;
down)
    for ns in ceye-app ceye-cam; do [ ! -e /run/netns/$ns ] || ip netns del $ns; done
    ;;
cam)
    shift
    exec ip netns exec ceye-cam python3 "$(dirname "$0")/camera/camera.py" "$@"
    ;;
*)
    echo "usage: $0 up|down|cam [camera.py args]" >&2
    exit 2
    ;;
esac
