/*
 * Opens the UDP endpoints for a camera at a given host. It creates three datagram sockets bound to
 * fixed local ports 58080, 58090 and 58098, each with a receive timeout, plus preallocated byte
 * buffers and the packets that wrap them. The only command sent here is the angle command, which
 * goes from port 58098 to port 58098 on the camera. A static helper picks a broadcast address from
 * the device's network interfaces. JPEG start and end markers and command byte patterns are kept
 * as shared constants.
 */
package app.camera.core;

import android.util.Log;

import app.camera.callback.CameraCallback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraSocket {

    /**
     * Standard JPEG start-of-image (FF D8) and end-of-image (FF D9) markers.
     */
    public static final byte[] jpegStartMarker = {(byte) 0xFF, (byte) 0xD8};
    public static final byte[] jpegEndMarker = {(byte) 0xFF, (byte) 0xD9};

    public static final byte[] cmdPrefixA = {0x20, 0x36};
    public static final byte[] cmdPrefixB = {0x20, 0x37};
    public static final byte[] pingCommand = {0x66, 0x39, 0x01, 0x01};
    /**
     * Base three-byte angle command; toggleAngle sends it unchanged or with its last byte set to
     * 1.
     */
    public static final byte[] toggleAngleCommand = {(byte) 0x86, 0x06, 0x00};

    public CameraCallback callback;

    public InetAddress address;
    public DatagramSocket commandSocket = null;
    public DatagramSocket ackSocket = null;
    public DatagramSocket toggleSocket = null;
    public DatagramPacket receivePacket = null;
    public DatagramPacket infoPacket = null;

    public byte[] receiveBuffer = null;
    public byte[] frameBuffer = null;
    public byte[] ackBuffer = null;
    public byte[] infoBuffer = null;

    public final AtomicBoolean running;

    public int errorCount;
    public int packetCount;
    public long lastTime;

    public CameraSocket(String address) {
        // Set before any socket is created, so the sockets below are asked to use IPv4.
        System.setProperty("java.net.preferIPv4Stack", "true");
        this.running = new AtomicBoolean(false);
        if (this.frameBuffer == null) {
            // Buffer sizes: frameBuffer is 0x80000 = 524288 bytes, receiveBuffer 4096, ackBuffer
            // 2048, infoBuffer 24.
            this.frameBuffer = new byte[0x80000];
        }
        if (this.receiveBuffer == null) {
            this.receiveBuffer = new byte[0x1000];
        }
        if (this.ackBuffer == null) {
            this.ackBuffer = new byte[0x800];
        }
        if (this.infoBuffer == null) {
            this.infoBuffer = new byte[0x18];
        }
        // Any IOException, such as an unknown host or a port already bound by another instance, is
        // only logged. Sockets created before the failure stay in their fields and later ones stay
        // null, so callers must null-check each socket, as toggleAngle does.
        try {
            this.address = InetAddress.getByName(address);
            this.commandSocket = new DatagramSocket(58080);
            // A receive on this socket blocks at most 500 ms, then throws SocketTimeoutException;
            // the ack socket below waits up to 1000 ms.
            this.commandSocket.setSoTimeout(500);
            this.receivePacket = new DatagramPacket(this.receiveBuffer, this.receiveBuffer.length);
            this.ackSocket = new DatagramSocket(58090);
            this.ackSocket.setSoTimeout(1000);
            DatagramPacket ackPacket = new DatagramPacket(this.ackBuffer, this.ackBuffer.length);
            this.toggleSocket = new DatagramSocket(58098);
            this.toggleSocket.setSoTimeout(500);
            this.infoPacket = new DatagramPacket(this.infoBuffer, this.infoBuffer.length);
        } catch (IOException e) {
            Log.e("APCamera", "Connect Socket Error: " + e.getMessage());
        }
    }

    /**
     * Returns the first broadcast address found on a non-loopback interface. Only IPv4 interface
     * addresses carry one.
     */
    public static String getBroadcastAddress() throws SocketException {
        Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
        while (niEnum.hasMoreElements()) {
            NetworkInterface ni = niEnum.nextElement();
            if (!ni.isLoopback()) {
                for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
                    if (interfaceAddress.getBroadcast() != null) {
                        // InetAddress.toString() gives "hostname/address" and the hostname is
                        // empty here, so substring(1) strips the leading slash.
                        return interfaceAddress.getBroadcast().toString().substring(1);
                    }
                }
            }
        }
        // Falls back to the limited broadcast address when no interface offers one.
        return "255.255.255.255";
    }
    public void toggleAngle(byte angle) {
        if (this.toggleSocket != null) {
            try {
                int cmdLength = 3;
                // Only angle 1 changes the command, giving {0x86, 0x06, 0x01}. Every other value,
                // including 2 or -1, sends the base command with a 0 last byte.
                if (angle == 1) {
                    byte[] command = new byte[cmdLength];
                    System.arraycopy(toggleAngleCommand, 0, command, 0, toggleAngleCommand.length);
                    command[2] = angle;
                    this.toggleSocket.send(new DatagramPacket(command, cmdLength, this.address, 58098));
                } else {
                    this.toggleSocket.send(new DatagramPacket(toggleAngleCommand, toggleAngleCommand.length, this.address, 58098));
                }
            } catch (Exception e) {
                // Send failures are logged and swallowed, so the caller gets no sign the command
                // was lost.
                Log.e("APCamera", "Send toggleAngle command error: " + e.getMessage());
            }
        }
    }

}
