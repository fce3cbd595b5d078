#!/usr/bin/env python3
# Stands in for the Wi-Fi camera device. The real camera is a piece of hardware, so on this machine the app's
# discovery, live view and angle code talk to this program instead. It speaks only what the app's code speaks
# (app/camera/core/SnsConnectAction, CameraSocket, ImageStreamTask, AnglePollTask):
#   UDP 58090: "66 39 01 01" (discovery broadcast) -> the text of --info, to the sender's address and port.
#   UDP 58080: "20 36" starts, "20 37" stops the stream of --frames' JPEG files (by name, looping), one frame
#              every --frame-interval-ms to the sender's address, port 58080. Each frame goes as packets of
#              [frame id & 0xFF, 1 on the last packet else 0, packet index from 1, 0] + 1468 payload bytes
#              (fewer in the last packet); the app reads at most 64 packets a frame.
#   UDP 58098: "86 06 01" turns on, "86 06 00" off the angle replies: every 20 ms (the app's polling period)
#              12 big-endian shorts to the sender's address, port 58098, [9] the next angle of --angles.
# It must run in a network namespace of its own (stubs/netns.sh cam ...): the app binds the same three ports.
import argparse
import os
import selectors
import signal
import socket
import struct
import sys
import threading
import time

PAYLOAD = 1468

parser = argparse.ArgumentParser()
parser.add_argument('--info', required=True)
parser.add_argument('--frames', required=True)
parser.add_argument('--angles', default='0')
parser.add_argument('--frame-interval-ms', type=int, default=100)
args = parser.parse_args()

with open(args.info, 'rb') as f:
    info = f.read()
frames = []
for name in sorted(os.listdir(args.frames)):
    if name.lower().endswith(('.jpg', '.jpeg')):
        with open(os.path.join(args.frames, name), 'rb') as f:
            frames.append(f.read())
angles = [int(a) for a in args.angles.split(',')]

socks = {}
for port in (58080, 58090, 58098):
    socks[port] = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    socks[port].bind(('', port))
targets = {58080: None, 58098: None}


def every(seconds, step):
    n = 0
    while True:
        time.sleep(seconds)
        to = targets[step]
        if to is None:
            continue
        if step == 58080:
            frame = frames[n % len(frames)]
            chunks = [frame[i:i + PAYLOAD] for i in range(0, len(frame), PAYLOAD)]
            for index, chunk in enumerate(chunks, 1):
                socks[58080].sendto(bytes((n & 0xFF, int(index == len(chunks)), index, 0)) + chunk, to)
        else:
            socks[58098].sendto(struct.pack('>12h', *([0] * 9 + [angles[n % len(angles)], 0, 0])), to)
        n += 1


signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
threading.Thread(target=every, args=(args.frame_interval_ms / 1000, 58080), daemon=True).start()
threading.Thread(target=every, args=(0.02, 58098), daemon=True).start()
selector = selectors.DefaultSelector()
for port, sock in socks.items():
    selector.register(sock, selectors.EVENT_READ, port)
while True:
    for key, _ in selector.select():
        data, sender = key.fileobj.recvfrom(4096)
        if key.data == 58090 and data == b'\x66\x39\x01\x01':
            key.fileobj.sendto(info, sender)
        elif key.data == 58080 and data in (b'\x20\x36', b'\x20\x37'):
            targets[58080] = (sender[0], 58080) if data == b'\x20\x36' else None
        elif key.data == 58098 and data in (b'\x86\x06\x01', b'\x86\x06\x00'):
            targets[58098] = (sender[0], 58098) if data == b'\x86\x06\x01' else None
