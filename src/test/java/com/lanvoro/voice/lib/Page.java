/*
 * Subclasses WebView so the voice library binds its JS object to, and sends its callbacks into,
 * this test class. addJavascriptInterface keeps the bound object, and js invokes its annotated
 * methods on a single bridge thread and waits for them. evaluateJavascript turns each script into
 * a "name(argument)" entry in calls. A private class loader defines the library's packages afresh
 * for each page, and the constructor writes the given static settings into that copy, so pages
 * share no library statics or singletons. await and idleUntil poll while running Robolectric's
 * main looper, and fail after 20 seconds.
 */
package com.lanvoro.voice.lib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lanvoro.voice.lib.stub.VoiceFileServer;
import com.lanvoro.voice.lib.stub.VoiceServer;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Plays the page part of one WebView. Each page has its own copy of the voice library, as on its
 * own phone; it calls the bound JS object as the page's script would (only its @JavascriptInterface
 * methods, on a bridge thread, as WebView does) and keeps every call the library makes into it,
 * as "name(argument)".
 */
class Page extends WebView {
    final String name;
    /**
     * The loader of this page's copy. Every reflective lookup goes through it, so it reaches the
     * copy and not the test's own classes.
     */
    final ClassLoader lib;
    /**
     * Copy-on-write, so await can iterate while library threads append.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * A single thread, so calls into the JS object run one at a time and off the test thread.
     */
    final ExecutorService javaBridge = Executors.newSingleThreadExecutor();
    /**
     * VoiceLibRun sets this to echo each call in both directions.
     */
    boolean print;
    /**
     * Set when configWebView binds its object, so js works only after open.
     */
    private Object jsObject;

    /**
     * settings: "class#field" of a static setting of the library, and its value.
     */
    Page(String name, Map<String, Object> settings) throws Exception {
        super(RuntimeEnvironment.getApplication());
        this.name = name;
        // Child-first for the listed package prefixes: their bytecode is read from the parent and
        // defined in this loader, giving each page its own classes and statics. All other classes,
        // Android's included, come from the parent and are shared.
        lib = new ClassLoader(Page.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String cn, boolean resolve) throws ClassNotFoundException {
                // Locks per class name as ClassLoader does, so two threads cannot define the same
                // class twice, which defineClass would reject.
                synchronized (getClassLoadingLock(cn)) {
                    Class<?> c = findLoadedClass(cn);
                    // A class this loader has already defined is returned first, which also covers
                    // library classes this page loaded earlier.
                    if (c != null || !cn.matches("com\\.(lanvoro|lib|renvatec|norletix|iflytek|cloudvoice)\\..*")) {
                        return c != null ? c : super.loadClass(cn, resolve);
                    }
                    // If the resource is missing, in is null, and the resulting exception is
                    // rethrown as ClassNotFoundException.
                    try (InputStream in = getParent().getResourceAsStream(cn.replace('.', '/') + ".class")) {
                        byte[] code = in.readAllBytes();
                        return defineClass(cn, code, 0, code.length);
                    } catch (Exception e) {
                        throw new ClassNotFoundException(cn, e);
                    }
                }
            }
        };
        for (Map.Entry<String, Object> s : settings.entrySet()) {
            // For example, "com.lanvoro.voice.lib.core.VoiceServiceImpl#tcpPort" splits into a
            // class and a public static field, which is set only on this page's copy.
            String[] at = s.getKey().split("#");
            lib.loadClass(at[0]).getField(at[1]).set(null, s.getValue());
        }
    }

    /**
     * The library's addresses, pointed at the stand-ins.
     */
    static Map<String, Object> settings(VoiceServer voice, VoiceFileServer http) {
        // A fresh map on each call, so callers may add entries to it, as CloudVoiceLibTest does.
        Map<String, Object> settings = new HashMap<>();
        settings.put("com.lanvoro.voice.lib.core.VoiceServiceImpl#serverHost", "127.0.0.1");
        settings.put("com.lanvoro.voice.lib.core.VoiceServiceImpl#tcpPort", voice.tcpPort);
        settings.put("com.lanvoro.voice.lib.core.VoiceServiceImpl#udpPort", voice.udpPort);
        settings.put("com.lanvoro.voice.lib.http.model.Recparam#uploadUrl", http.uploadUrl());
        settings.put("com.lanvoro.voice.lib.config.ConfigRequester#configUrl", http.url("/sdkconfig/speech/init"));
        settings.put("com.lanvoro.voice.lib.config.ConfigReporter#reportUrl", http.url("/sdkconfig/speech/report"));
        settings.put("com.lanvoro.voice.lib.task.Bootstrap#tokenUrl", http.url("/sdkconfig/speech/config"));
        return settings;
    }

    /**
     * CloudVoiceLib.configWebView with a WebviewParam of this version.
     */
    void open(int version) throws Exception {
        if (print) {
            System.out.println(name + " -> configWebView(version " + version + ")");
        }
        // Each step looks up its method on the returned object's class, because those types exist
        // only in this page's loader.
        Object builder = lib.loadClass("com.lanvoro.voice.lib.model.WebviewParam").getMethod("create").invoke(null);
        builder = builder.getClass().getMethod("setVersion", int.class).invoke(builder, version);
        Object param = builder.getClass().getMethod("builder").invoke(builder);
        Object voiceLib = instance("com.lanvoro.voice.lib.CloudVoiceLib");
        // The param's runtime class selects the copy's overload, while Context and WebView are
        // shared Android classes, so plain class literals match.
        voiceLib.getClass().getMethod("configWebView", Context.class, param.getClass(), WebView.class)
                .invoke(voiceLib, getContext(), param, this);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // Only the last object bound is kept, whatever name it is bound under.
        super.addJavascriptInterface(object, name);
        jsObject = object;
    }

    /**
     * A call of the page's script, e.g. js("sendMessage", "18", json).
     */
    void js(String method, String... args) throws Exception {
        for (Method m : jsObject.getClass().getMethods()) {
            // Matches on name and argument count, with every argument passed as a String. Methods
            // without the annotation are skipped, as WebView would not expose them.
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                if (print) {
                    System.out.println(name + " -> " + method + (args.length == 0 ? "()" : "('" + String.join("', '", args) + "')"));
                }
                // get() blocks the test until the call returns, and rethrows any failure wrapped
                // in ExecutionException.
                javaBridge.submit(() -> m.invoke(jsObject, (Object[]) args)).get();
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // For example, javascript:(onStatus)('{\"id\":3}') becomes onStatus({"id":3}). The first
        // replace unwraps the call form, the second strips a bare javascript: prefix, and the
        // third removes each backslash escape.
        String call = script.replaceFirst("^javascript:\\((\\w+)\\)\\('(.*)'\\)$", "$1($2)")
                .replaceFirst("^javascript:", "").replaceAll("\\\\(.)", "$1");
        calls.add(call);
        if (print) {
            System.out.println(name + " <- " + call);
        }
    }

    /**
     * Runs the main looper until a call of the method, with the text in its argument, has come;
     * returns its argument.
     */
    String await(String method, String text) throws InterruptedException {
        String[] found = new String[1];
        idleUntil(() -> {
            for (String call : calls) {
                // Scanning continues after a match, so the latest matching call wins.
                if (call.startsWith(method + "(") && call.contains(text)) {
                    // Strips the name and both parentheses, so onMessage({...}) yields {...}.
                    found[0] = call.substring(method.length() + 1, call.length() - 1);
                }
            }
            return found[0] != null;
        }, name + " got no " + method + " with " + text + " but " + calls);
        return found[0];
    }

    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The main looper keeps running throughout the wait, so posted callbacks go on firing.
        idleUntil(() -> System.currentTimeMillis() > end, "");
    }

    static void idleUntil(BooleanSupplier done, String failure) throws InterruptedException {
        // The wait fails after 20 seconds. Between checks the main looper is idled and the thread
        // sleeps 10 ms, so library threads can make progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail(failure);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A call of the app into CloudVoiceLib, e.g. lib("release").
     */
    void lib(String method) throws Exception {
        Object voiceLib = instance("com.lanvoro.voice.lib.CloudVoiceLib");
        // Only methods with no arguments can be called this way.
        voiceLib.getClass().getMethod(method).invoke(voiceLib);
    }

    /**
     * The getInstance() of a class of this page's library.
     */
    Object instance(String className) throws Exception {
        // Loading through lib returns this page's singleton, separate from those of other pages.
        return lib.loadClass(className).getMethod("getInstance").invoke(null);
    }
}
