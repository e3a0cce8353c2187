/*
 * Sends and receives whole datagrams through a UDP socket connected to one server address, and
 * hands each received datagram to the FrameListener as its own byte array. connect closes any
 * earlier socket, opens a new one and starts a reader thread bound to that socket, so an old
 * reader ends when its own socket is closed. connect, send, close and isConnected synchronize on
 * the client and share the socket field, while the reader uses only its own reference.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.utils.MLog;
import com.renvatec.tlv.TlvManager;
import com.renvatec.tlv.signal.TlvSignal;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * A UDP socket tied to one server address; each datagram carries one whole frame.
 */
public class UdpClient {
    private final FrameListener listener;
    private DatagramSocket socket;

    public UdpClient(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Resolves the server and binds a local port; an earlier socket is closed first.
     */
    public synchronized boolean connect(String host, int port) {
        close();
        try {
            DatagramSocket s = new DatagramSocket();
            // Connecting the socket lets send use packets with no address, and limits receive to
            // datagrams from this server.
            s.connect(new InetSocketAddress(host, port));
            socket = s;
            // The reader is given the local socket, not the field, so a later connect that
            // replaces the field cannot redirect it.
            new Thread(new Reader(s), "udp-reader").start();
            return true;
        } catch (IOException e) {
            MLog.e("udp connect fail " + host + ":" + port, e);
            return false;
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    /**
     * Sends a version-2 signal encoded by TlvManager.
     */
    public void sendData(TlvSignal signal) {
        send(TlvManager.getInstance().encodeData(signal));
    }

    public synchronized boolean send(byte[] frame) {
        // Returns false without sending on a null frame or a closed client; sendData ignores this
        // result.
        if (frame == null || !isConnected()) {
            return false;
        }
        try {
            socket.send(new DatagramPacket(frame, frame.length));
            return true;
        } catch (IOException e) {
            MLog.e("udp send fail", e);
            return false;
        }
    }

    public synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    class Reader implements Runnable {
        final DatagramSocket s;

        Reader(DatagramSocket s) {
            this.s = s;
        }

        public void run() {
            // 65536 bytes holds any UDP payload, so a datagram is not cut short.
            byte[] buffer = new byte[65536];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            while (!s.isClosed()) {
                try {
                    s.receive(packet);
                    // The buffer is reused for the next datagram, so each frame gets its own copy
                    // of exactly the received length.
                    listener.onFrame(Arrays.copyOf(buffer, packet.getLength()));
                } catch (IOException e) {
                    // Refused datagrams while the server is down are skipped; close ends the loop.
                    if (s.isClosed()) {
                        return;
                    }
                }
            }
        }
    }
}
