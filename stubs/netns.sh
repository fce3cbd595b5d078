#!/bin/sh
# Network namespaces for running the app against the camera stand-in (stubs/camera/camera.py):
# ceye-app (10.77.0.1/24, broadcast 10.77.0.255) and ceye-cam (10.77.0.2/24), linked only by a veth pair,
# so the app's discovery broadcast never reaches the real network. Both sides bind UDP 58080/58090/58098.
#   netns.sh up | down      create / remove both (idempotent; needs root)
#   netns.sh cam ARGS...    run the camera stand-in in ceye-cam with ARGS
# CEYE_NS (default ceye) names another pair, <CEYE_NS>-app and <CEYE_NS>-cam, so that two runs can go side by side.
set -e
ns=${CEYE_NS:-ceye}
case "$1" in
up)
    for n in $ns-app $ns-cam; do [ -e /run/netns/$n ] || ip netns add $n; done
    if ! ip -n $ns-app link show $ns-app0 >/dev/null 2>&1; then
        ip link add $ns-app0 netns $ns-app type veth peer name $ns-cam0 netns $ns-cam
        ip -n $ns-app addr add 10.77.0.1/24 broadcast 10.77.0.255 dev $ns-app0
        ip -n $ns-cam addr add 10.77.0.2/24 broadcast 10.77.0.255 dev $ns-cam0
    fi
    for n in $ns-app $ns-cam; do ip -n $n link set lo up; done
    ip -n $ns-app link set $ns-app0 up
    ip -n $ns-cam link set $ns-cam0 up
    ;;
down)
    for n in $ns-app $ns-cam; do [ ! -e /run/netns/$n ] || ip netns del $n; done
    ;;
cam)
    shift
    exec ip netns exec $ns-cam python3 "$(dirname "$0")/camera/camera.py" "$@"
    ;;
*)
    echo "usage: $0 up|down|cam [camera.py args]" >&2
    exit 2
    ;;
esac
