// Stand-in for the game's voice server (version 2): TCP signalling and UDP audio on 127.0.0.1, free ports.
package com.lanvoro.voice.lib.stub;

import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.core.TcpClient;
import com.lanvoro.voice.lib.tlv.MessageBuilder;
import com.lanvoro.voice.lib.tlv.protocol.AudioSignal;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomReq;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.LogoutRoomReq;
import com.lanvoro.voice.lib.tlv.protocol.LogoutRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.OnMicReq;
import com.lanvoro.voice.lib.tlv.protocol.OnMicResp;
import com.lanvoro.voice.lib.tlv.protocol.RespSignal;
import com.lanvoro.voice.lib.tlv.protocol.RoomSignal;
import com.lanvoro.voice.lib.tlv.protocol.SendMessageReq;
import com.lanvoro.voice.lib.tlv.protocol.notify.LoginRoomNotify;
import com.lanvoro.voice.lib.tlv.protocol.notify.LogoutRoomNotify;
import com.renvatec.tlv.TlvManager;
import com.renvatec.tlv.header.TlvAccessHeader;
import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.signal.TlvSignal;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps who is in which room, answers login, logout and mic requests with result 0 (a login
 * without its room or user with LoginParameterError, keeping no member), tells the room's other
 * members of logins and logouts, and passes chat (TCP) and audio (UDP) on to them.
 * TCP frames are split by their length field; a server for another protocol version extends this
 * class and overrides onTcpFrame and onUdpFrame.
 */
public class VoiceServer implements Closeable {
    /**
     * A logged-in user: its TCP connection, and the UDP address its packets come from.
     */
    public static class Member {
        public final Socket socket;
        public final String appId, roomId, userId;
        public volatile SocketAddress udpAddress;

        public Member(Socket socket, String appId, String roomId, String userId) {
            this.socket = socket;
            this.appId = appId;
            this.roomId = roomId;
            this.userId = userId;
        }
    }

    public final int tcpPort;
    public final int udpPort;
    protected final List<Member> members = new CopyOnWriteArrayList<>();
    private final ServerSocket tcp;
    private final DatagramSocket udp;

    public VoiceServer() throws IOException {
        MessageBuilder.registerSignals();
        tcp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        tcpPort = tcp.getLocalPort();
        udpPort = udp.getLocalPort();
        new Thread(this::acceptLoop, "server-tcp").start();
        new Thread(this::udpLoop, "server-udp").start();
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket socket = tcp.accept();
                new Thread(() -> readLoop(socket), "server-conn").start();
            }
        } catch (IOException closed) {
            // close() ends the loop
        }
    }

    private void readLoop(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            byte[] frame;
            while ((frame = TcpClient.readFrame(in)) != null) {
                onTcpFrame(s, frame);
            }
        } catch (IOException ignored) {
            // the client went away
        }
        members.removeIf(m -> m.socket == socket);
    }

    private void udpLoop() {
        byte[] buffer = new byte[65536];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            while (true) {
                udp.receive(packet);
                onUdpFrame(packet.getSocketAddress(), Arrays.copyOf(buffer, packet.getLength()));
            }
        } catch (IOException closed) {
            // close() ends the loop
        }
    }

    protected void onTcpFrame(Socket from, byte[] frame) {
        TlvSignal signal = TlvManager.getInstance().decode(frame);
        Member sender = memberOf(from);
        if (signal instanceof LoginRoomReq) {
            LoginRoomReq req = (LoginRoomReq) signal;
            if (req.getRoomId() == null || req.getUserId() == null) {
                sendTcp(from, reply(req, new LoginRoomResp(), ErrorCode.RtvRespResultType_LoginParameterError));
                return;
            }
            Member m = new Member(from, req.getAppId(), req.getRoomId(), req.getUserId());
            // type 1: this login pushed out an earlier one of the same user
            boolean pushedOut = members.removeIf(o -> o.userId.equals(m.userId) && o.roomId.equals(m.roomId));
            members.add(m);
            sendTcp(from, reply(req, new LoginRoomResp()));
            LoginRoomNotify notify = fill(new LoginRoomNotify(), m);
            notify.setType((byte) (pushedOut ? 1 : 0));
            tellOthers(m, notify);
        } else if (signal instanceof LogoutRoomReq && sender != null) {
            members.remove(sender);
            sendTcp(from, reply(signal, new LogoutRoomResp()));
            tellOthers(sender, fill(new LogoutRoomNotify(), sender));
        } else if (signal instanceof SendMessageReq && sender != null) {
            tellOthers(sender, fill((SendMessageReq) signal, sender));
        } else if (signal instanceof OnMicReq) {
            sendTcp(from, micReply((OnMicReq) signal));
        }
    }

    /**
     * Audio from a member goes to the room's other members whose UDP address is known; an empty
     * packet only makes its sender's address known.
     */
    protected void onUdpFrame(SocketAddress from, byte[] frame) {
        TlvSignal signal = TlvManager.getInstance().decode(frame);
        if (signal instanceof AudioSignal) {
            AudioSignal audio = (AudioSignal) signal;
            for (Member m : members) {
                if (m.userId.equals(audio.getUserId()) && m.roomId.equals(audio.getRoomId())) {
                    m.udpAddress = from;
                    if (audio.getData() != null) {
                        for (Member other : others(m)) {
                            sendUdp(other.udpAddress, frame);
                        }
                    }
                }
            }
        } else if (signal instanceof OnMicReq) {
            sendUdp(from, micReply((OnMicReq) signal));
        }
    }

    private byte[] micReply(OnMicReq req) {
        OnMicResp resp = new OnMicResp();
        resp.setMicType(req.getMicType());
        return reply(req, resp);
    }

    /**
     * A result 0 reply that carries the request's message id.
     */
    protected byte[] reply(TlvSignal request, RespSignal resp) {
        return reply(request, resp, ErrorCode.RtvRespResultType_Success);
    }

    protected byte[] reply(TlvSignal request, RespSignal resp, int result) {
        resp.setResult(result);
        resp.setMsg(result == ErrorCode.RtvRespResultType_Success ? "success" : "fail");
        TlvAccessHeader header = header(resp);
        header.setMsgId(request.getHeader().getMsgId());
        resp.setHeader(header);
        return TlvManager.getInstance().encodeData(resp);
    }

    protected static TlvAccessHeader header(TlvSignal signal) {
        return TlvManager.getInstance().buildHeader(signal.getClass().getAnnotation(TlvMsg.class).value());
    }

    /**
     * Gives a signal a fresh header and the member's ids; a sender is known by its connection.
     */
    protected static <T extends RoomSignal> T fill(T signal, Member m) {
        signal.setHeader(header(signal));
        signal.setAppId(m.appId);
        signal.setRoomId(m.roomId);
        signal.setUserId(m.userId);
        return signal;
    }

    protected void tellOthers(Member m, TlvSignal signal) {
        byte[] frame = TlvManager.getInstance().encodeData(signal);
        for (Member other : others(m)) {
            sendTcp(other.socket, frame);
        }
    }

    protected Member memberOf(Socket socket) {
        for (Member m : members) {
            if (m.socket == socket) {
                return m;
            }
        }
        return null;
    }

    protected List<Member> others(Member m) {
        List<Member> list = new ArrayList<>();
        for (Member other : members) {
            if (other != m && other.roomId.equals(m.roomId)) {
                list.add(other);
            }
        }
        return list;
    }

    /**
     * A failed send only loses the frame: the receiver's own reader ends its connection.
     */
    protected void sendTcp(Socket to, byte[] frame) {
        synchronized (to) {
            try {
                to.getOutputStream().write(frame);
            } catch (IOException ignored) {
            }
        }
    }

    protected void sendUdp(SocketAddress to, byte[] frame) {
        try {
            if (to != null) {
                udp.send(new DatagramPacket(frame, frame.length, to));
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() {
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        udp.close();
        for (Member m : members) {
            try {
                m.socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
