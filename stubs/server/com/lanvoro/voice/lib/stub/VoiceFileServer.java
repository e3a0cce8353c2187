// Stands in for the voice upload and recognition service (Recparam.uploadUrl), the host of voice-file URLs, and the voice library's config, report and token service (ConfigRequester.configUrl, ConfigReporter.reportUrl, Bootstrap.tokenUrl), and the SDK's remote log (UrlConstant.WRITE_LOG).
package com.lanvoro.voice.lib.stub;

import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.codec.utils.Pcm2AmrRateLevel;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.utils.AudioDataUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST /voice/upload/{fid}?ext1=…[&language=…&format=…&rate=…] with one multipart file part
 * stores the file as {fid} plus the part's file extension and answers {"url":…}, with "text" too
 * when a language is given: the audio's length and level, read from its AMR frames.
 * GET /voice/files/{name} serves a stored file.
 * POST /sdkconfig/speech/init answers {"code":configCode} (HTTP status configStatus), configDelay ms
 * after it came, to a request that names its app and SDK, {"code":-1} to any other; POST /sdkconfig/speech/report?eventCode=…
 * keeps "appId eventCode" in reports; GET /sdkconfig/speech/config answers a new aliyun token
 * (type 1) that expires in an hour. GET /Log/writeLog?sign=…&content=… keeps the content in logs.
 */
public class VoiceFileServer {
    private static final String DECODER = "voice-file-server";
    public final AtomicInteger downloads = new AtomicInteger();
    public final AtomicInteger configRequests = new AtomicInteger();
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    public volatile int configCode = 0;
    public volatile int configStatus = 200;
    public volatile long configDelay = 0;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    public VoiceFileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/voice/upload", this::upload);
        server.createContext("/voice/files/", this::download);
        server.createContext("/sdkconfig/speech/init", this::config);
        server.createContext("/sdkconfig/speech/report", this::report);
        server.createContext("/sdkconfig/speech/config", this::token);
        server.createContext("/Log/writeLog", this::log);
        server.start();
    }

    public String uploadUrl() {
        return base() + "/voice/upload";
    }

    public String url(String path) {
        return base() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String boundary = exchange.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String head = text.substring(0, text.indexOf("\r\n\r\n"));
        String fileName = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1) + fileName.substring(fileName.lastIndexOf('.'));
        byte[] audio = Arrays.copyOfRange(body, head.length() + 4, text.lastIndexOf("\r\n--" + boundary));
        files.put(name, audio);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String answer = "{\"url\":\"" + base() + "/voice/files/" + name + "\"";
        if (query.containsKey("language")) {
            answer += ",\"text\":\"" + recognise(audio) + "\"";
        }
        reply(exchange, 200, (answer + "}").getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path.substring(path.lastIndexOf('/') + 1));
        if (file == null) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        downloads.incrementAndGet();
        reply(exchange, 200, file);
    }

    private void config(HttpExchange exchange) throws IOException {
        configRequests.incrementAndGet();
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        int code = request.has("appId") && request.has("sdkId") ? configCode : -1;
        try {
            Thread.sleep(configDelay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        reply(exchange, configStatus, ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8));
    }

    private void report(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        reports.add(request.get("appId").getAsString() + " " + query(exchange.getRequestURI().getRawQuery()).get("eventCode"));
        reply(exchange, 200, new byte[0]);
    }

    private void token(HttpExchange exchange) throws IOException {
        String answer = "{\"type\":1,\"aliyunToken\":\"" + UUID.randomUUID() + "\",\"expireTime\":\""
                + (System.currentTimeMillis() + 3600000) + "\"}";
        reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    private void log(HttpExchange exchange) throws IOException {
        logs.add(query(exchange.getRequestURI().getRawQuery()).get("content"));
        reply(exchange, 200, new byte[0]);
    }

    /**
     * "#!AMR\n" frames are narrow band, "#!AMR-WB\n" wide band; each frame lasts as
     * Pcm2AmrRateLevel.getPerFrameTime says for its rate, and its level is that of its decoding.
     */
    static String recognise(byte[] audio) {
        boolean wide = new String(audio, 0, Math.min(9, audio.length), StandardCharsets.ISO_8859_1).equals("#!AMR-WB\n");
        CodecManager codec = CodecManager.getInstance();
        codec.openDecodeHandler(DECODER, wide ? 4 : 0);
        short[] pcm = new short[AudioParam.FRAMES_PER_BUFFER_160];
        int frames = 0;
        long levels = 0;
        for (int pos = wide ? 9 : 6; pos < audio.length; frames++) {
            // A frame type without a size still moves on by its header byte.
            int length = Math.max(1, wide ? Pcm2AmrRateLevel.getEncodeAudioAmrwbLen(audio, pos) : Pcm2AmrRateLevel.getEncodeAudioLen(audio, pos));
            if (codec.decode(DECODER, Arrays.copyOfRange(audio, pos, Math.min(pos + length, audio.length)), pcm) > 0) {
                levels += AudioDataUtils.computeLevel(pcm);
            }
            pos += length;
        }
        codec.closeDecodeHandler(DECODER);
        long ms = frames * Pcm2AmrRateLevel.getPerFrameTime(wide ? 16000 : 8000);
        return String.format("%.1f s of speech, level %d", ms / 1000f, frames == 0 ? 0 : levels / frames);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
