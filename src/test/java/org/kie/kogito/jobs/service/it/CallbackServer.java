/*
 * The JDK HttpServer starts in the constructor, so url is usable at once, and close stops it. The
 * handler runs on the server's threads, hence the concurrent map and atomic counters.
 */
package org.kie.kogito.jobs.service.it;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

/**
 * A job callback target for the tests: counts the calls to each path; paths under /fail answer 500, others 200.
 */
public class CallbackServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, AtomicInteger> calls = new ConcurrentHashMap<>();

    public CallbackServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back after binding.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            calls.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            // A length of -1 sends the status with no body: /fail/x answers 500, /repeat answers
            // 200.
            exchange.sendResponseHeaders(path.startsWith("/fail") ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public int calls(String path) {
        // A path that was never called reads 0 and adds no entry to the map.
        return calls.getOrDefault(path, new AtomicInteger()).get();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
