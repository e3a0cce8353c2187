package com.lanvoro.voice.lib.core;

import com.lib.commonlib.utils.MLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One TCP connection carrying frames that start with their whole length as a big-endian int32,
 * so the stream is split by that field whatever the rest of the header holds.
 */
public class TcpClient {
    static final int CONNECT_TIMEOUT = 5000;
    private final FrameListener listener;
    private Socket socket;
    private OutputStream out;

    public TcpClient(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks until connected or failed. An earlier connection is closed first.
     */
    public synchronized boolean connect(String host, int port) {
        close();
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            socket = s;
            out = s.getOutputStream();
            new Thread(new Reader(s), "tcp-reader").start();
            return true;
        } catch (IOException e) {
            MLog.e("tcp connect fail " + host + ":" + port, e);
            return false;
        }
    }

    public synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    /**
     * Writes one whole frame; false when not connected or the write fails.
     */
    public synchronized boolean send(byte[] frame) {
        if (frame == null || !isConnected()) {
            return false;
        }
        try {
            out.write(frame);
            out.flush();
            return true;
        } catch (IOException e) {
            MLog.e("tcp send fail", e);
            return false;
        }
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    /**
     * Reads one frame, its length field included; null at the end of the stream.
     */
    public static byte[] readFrame(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        int length;
        try {
            length = data.readInt();
        } catch (java.io.EOFException e) {
            return null;
        }
        if (length < 4 || length > 1 << 20) {
            throw new IOException("bad frame length " + length);
        }
        byte[] frame = new byte[length];
        frame[0] = (byte) (length >>> 24);
        frame[1] = (byte) (length >>> 16);
        frame[2] = (byte) (length >>> 8);
        frame[3] = (byte) length;
        data.readFully(frame, 4, length - 4);
        return frame;
    }

    class Reader implements Runnable {
        final Socket s;

        Reader(Socket s) {
            this.s = s;
        }

        public void run() {
            try {
                InputStream in = s.getInputStream();
                byte[] frame;
                while ((frame = readFrame(in)) != null) {
                    listener.onFrame(frame);
                }
            } catch (IOException e) {
                MLog.i("tcp reader ended : " + e.getMessage());
            }
            // Only a connection that close did not end is reported.
            synchronized (TcpClient.this) {
                if (socket != s) {
                    return;
                }
                close();
            }
            listener.onClosed();
        }
    }
}
