/*
 * Runs Request and HttpCore end to end under Robolectric against a local HttpServer. /echo answers
 * with the method, raw query, body and X-Game header joined by spaces, under whatever status the
 * test sets, so assertions read what was sent from the success text. /slow holds the exchange
 * until release opens, so that a request can be stopped while in flight. Recorder logs callbacks
 * in order, and await pumps the paused main looper, where callbacks are delivered.
 */
package com.weibo.game.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.weibo.game.NetLibrary;
import com.weibo.game.annotation.HttpReq;
import com.weibo.game.cache.CacheManager;
import com.weibo.game.network.exception.HttpParseException;
import com.weibo.game.network.other.HttpAsyncCancelListener;
import com.weibo.game.network.other.HttpAsyncListener;
import com.weibo.game.network.other.HttpAsyncProgressListener;
import com.weibo.game.network.other.HttpError;
import com.weibo.game.network.request.Request;
import com.weibo.game.network.request.annotation.BaseHttpParameter;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.network.request.annotation.StringHttpParameterApi;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpCoreTest {

    /**
     * Each field exercises one parseIn rule: q goes in the query as q=a+b, name is a plain POST
     * field, mode falls back to its default x, and skip and file are left out while empty.
     */
    public static class EchoParameter extends BaseHttpParameter {
        @HttpReq(httpParams = "q")
        public String query = "a b";
        @HttpReq(httpParams = "name", httpType = HttpReq.HttpType.Post)
        public String name;
        @HttpReq(httpParams = "mode", httpType = HttpReq.HttpType.Post, httpDefaultValue = "x")
        public String mode;
        @HttpReq(httpParams = "skip", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String skip;
        @HttpReq(httpParams = "file", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public File file;

        public EchoParameter(String url) {
            super(url);
        }
    }

    /** Records what HttpCore reports, in order. */
    static class Recorder implements HttpAsyncListener<String>, HttpAsyncCancelListener,
            HttpAsyncProgressListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Volatile so that await's polling loop sees it; success, failure and cancel all set it.
         */
        volatile boolean done;

        public void onStart() { events.add("start"); }
        public void onSuccess(String t) { events.add("success:" + t); done = true; }
        public void onFailure(Throwable cause, String message) { events.add("failure:" + message); done = true; }
        public void onCancel() { events.add("cancel"); done = true; }
        public void onLoading(File file, long current, long length) { events.add("loading:" + current + "/" + length); }

        String last() { return events.get(events.size() - 1); }
    }

    private HttpServer server;
    private String base;
    /**
     * Read by the /echo handler on the server's thread for every response, so a test changes it
     * between runs.
     */
    private volatile int status = 200;
    /**
     * arrived opens when /slow receives a request; release lets that handler answer, opened by the
     * test or tearDown, or else after 10 seconds.
     */
    private final CountDownLatch arrived = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Initializes the library with the Robolectric application before any request is built.
        NetLibrary.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A request without a query gives null as the raw query text, and a missing X-Game
            // header gives null too.
            byte[] out = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " " + body + " " + exchange.getRequestHeaders().getFirst("X-Game"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.createContext("/slow", exchange -> {
            arrived.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Opens release so that a blocked /slow handler returns instead of waiting out its 10
        // seconds.
        release.countDown();
        server.stop(0);
    }

    /**
     * Builds a synchronous Request from the parameter field, so echo or a direct assignment must
     * set that field first; the URL is fixed in the Request constructor.
     */
    private Recorder run(HttpParameterApi<EchoParameter, String> api, HttpCachePolicy policy) {
        Recorder recorder = new Recorder();
        new Request<EchoParameter, String>(api, parameter, false).excute(policy, Collections.singletonMap("X-Game", "g1"), recorder);
        await(recorder);
        return recorder;
    }

    private EchoParameter parameter;

    private HttpParameterApi<EchoParameter, String> echo(String path) {
        parameter = new EchoParameter(base + path);
        parameter.name = "小明";
        return new StringHttpParameterApi<EchoParameter>(parameter);
    }

    /**
     * Robolectric's main looper is paused, so posted callbacks run only when idle is called; the
     * loop polls every 5 ms for up to 10 seconds, and the final idle flushes what is still queued.
     */
    private static void await(Recorder recorder) {
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestSendsFieldsAndHeadersAndGivesParsedBody() {
        Recorder recorder = run(echo("/echo"), null);
        assertEquals("start", recorder.events.get(0));
        // Traced: the Post fields make it POST, "a b" encodes as a+b, the name arrives in UTF-8
        // percent form, a null mode takes x, skip and file are dropped, and the header is g1.
        assertEquals("success:POST q=a+b name=%E5%B0%8F%E6%98%8E&mode=x g1", recorder.last());

        Recorder apiForm = new Recorder(); // an API with no Request, as [API, null]
        new HttpCore<EchoParameter, String>(new DefaultHttpClient(), apiForm).execute(echo("/echo"), null);
        await(apiForm);
        // No headers map is given on this path, so the header part reads null.
        assertEquals("success:POST q=a+b name=%E5%B0%8F%E6%98%8E&mode=x null", apiForm.last());
    }

    @Test
    public void statusErrorsGiveTheirMessages() {
        status = 404;
        // A 404 reaches HttpUtil as Http4xxException; the test expects it to surface as error_5's
        // text, and a 503 as error_6's.
        assertEquals("failure:" + HttpError.errorDict.get(HttpError.error_5), run(echo("/echo"), null).last());
        status = 503;
        assertEquals("failure:" + HttpError.errorDict.get(HttpError.error_6), run(echo("/echo"), null).last());
    }

    @Test
    public void parseFailureGivesServerMessageOrParseError() {
        parameter = new EchoParameter(base + "/echo");
        Recorder recorder = run(new HttpParameterApi<EchoParameter, String>(parameter) {
            public String parseOut(EchoParameter p, byte[] data) throws HttpParseException {
                throw new HttpParseException("token expired");
            }
        }, null);
        // A message thrown from parseOut is expected to reach onFailure as it is; without one,
        // error_9's text is expected.
        assertEquals("failure:token expired", recorder.last());
        recorder = run(new HttpParameterApi<EchoParameter, String>(parameter) {
            public String parseOut(EchoParameter p, byte[] data) throws HttpParseException {
                throw new HttpParseException();
            }
        }, null);
        assertEquals("failure:" + HttpError.errorDict.get(HttpError.error_9), recorder.last());
    }

    @Test
    public void useCacheWhenFailedFallsBackToStoredCopy() throws Exception {
        HttpParameterApi<EchoParameter, String> api = echo("/echo");
        Recorder first = run(api, HttpCachePolicy.Cache_Policy_UseCacheWhenFailed);
        // the copy is stored after the success is posted
        String key = api.parseIn(null).toString();
        long end = System.currentTimeMillis() + 10000;
        while (CacheManager.getInstance().getCache(key) == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        status = 500;
        // A fresh parameter with the same url and field values yields the same key, so the 500 is
        // expected to be answered from the stored copy.
        Recorder second = run(echo("/echo"), HttpCachePolicy.Cache_Policy_UseCacheWhenFailed);
        assertEquals(first.last(), second.last());
        assertTrue(second.last().startsWith("success:"));
        // status is still 500 and this policy skips the cache, so the request is expected to fail.
        Recorder never = run(echo("/echo"), HttpCachePolicy.Cache_Policy_NeverUseCache);
        assertTrue(never.last().startsWith("failure:"));
    }

    @Test
    public void stoppedRequestGivesCancel() throws Exception {
        parameter = new EchoParameter(base + "/slow");
        Recorder recorder = new Recorder();
        Request<EchoParameter, String> request = new Request<EchoParameter, String>(
                new StringHttpParameterApi<EchoParameter>(parameter), parameter, true);
        request.excute(null, null, recorder);
        // Waits until the server holds the request, so that stop lands while it is in flight.
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        request.stop();
        await(recorder);
        assertEquals("cancel", recorder.last());
    }

    @Test
    public void uploadReportsProgressAndSendsFile() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        // 10000 ASCII bytes, so with full 4096-byte reads the progress goes 4096, 8192, 10000.
        Files.write(file.toPath(), "0123456789".repeat(1000).getBytes(StandardCharsets.US_ASCII));
        HttpParameterApi<EchoParameter, String> api = echo("/echo");
        // Set after echo made the parameter and before run builds the Request, so parseIn sees the
        // file and adds it as a file.
        parameter.file = file;
        Recorder recorder = run(api, null);
        assertTrue(recorder.events.contains("loading:10000/10000"));
        assertTrue(recorder.last().contains("0123456789".repeat(1000)));
        // The multipart part header carries the file's name, which /echo returns inside its body
        // text.
        assertTrue(recorder.last().contains("filename=\"" + file.getName() + "\""));
    }
}
