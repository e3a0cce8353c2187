package com.lanvoro.voice.lib.core;

/**
 * Receives the frames a TcpClient or UdpClient reads, on the client's reader thread.
 */
public interface FrameListener {
    void onFrame(byte[] frame);

    /**
     * A TCP connection ended without close being called, for example the server went away.
     */
    void onClosed();
}
