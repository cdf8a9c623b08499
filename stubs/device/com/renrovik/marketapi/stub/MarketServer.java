// Stand-in for the market API server, which is not served here: it answers the app's
// MarketSession calls on 127.0.0.1 from a catalogue data file (stubs/data/market-catalogue.textproto).
package com.renrovik.marketapi.stub;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.TextFormat;
import com.renrovik.marketapi.model.Market;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one POST path: the body is a serialized Market.Request and the answer a Market.Response
 * with one group per request group. A request without an auth token gets 403, a body that is not a
 * Market.Request gets 400, and a client (by android id) past its budget of calls gets 429.
 */
public class MarketServer {

    public static final Path DEFAULT_CATALOGUE = Paths.get("stubs/data/market-catalogue.textproto");
    private static final String PATH = "/market/api/ApiRequest";
    private static final String PACKAGE_QUERY = "pname:";

    private final List<Market.App> catalogue;
    private final int requestBudget;
    private final Map<String, Integer> callsByClient = new HashMap<>();
    private final HttpServer server;

    /** Starts a server on a free port of 127.0.0.1 that lets each client make requestBudget calls. */
    public static MarketServer start(Path catalogueFile, int requestBudget) throws IOException {
        return new MarketServer(catalogueFile, requestBudget);
    }

    private MarketServer(Path catalogueFile, int requestBudget) throws IOException {
        Market.AppsResponse.Builder apps = Market.AppsResponse.newBuilder();
        try (Reader reader = Files.newBufferedReader(catalogueFile, StandardCharsets.UTF_8)) {
            TextFormat.merge(reader, apps);
        }
        catalogue = apps.getAppList();
        this.requestBudget = requestBudget;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The address to put in MarketSession's system property. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Market.Request request;
            try {
                request = Market.Request.parseFrom(exchange.getRequestBody());
            } catch (InvalidProtocolBufferException e) {
                send(exchange, 400, null);
                return;
            }
            Market.RequestContext context = request.getContext();
            if (context.getAuthSubToken().isEmpty()) {
                send(exchange, 403, null);
                return;
            }
            if (!countCall(context.getAndroidId())) {
                send(exchange, 429, null);
                return;
            }
            Market.Response.Builder response = Market.Response.newBuilder();
            for (Market.Request.RequestGroup group : request.getRequestGroupList()) {
                response.addResponseGroup(Market.Response.ResponseGroup.newBuilder().setAppsResponse(answer(group.getAppsRequest())));
            }
            send(exchange, 200, response.build().toByteArray());
        } finally {
            exchange.close();
        }
    }

    private synchronized boolean countCall(String client) {
        int calls = callsByClient.merge(client, 1, Integer::sum);
        return calls <= requestBudget;
    }

    /** Answers a pname: query with the catalogue's apps of that package, from startIndex on. */
    private Market.AppsResponse answer(Market.AppsRequest request) {
        List<Market.App> matches = new ArrayList<>();
        if (request.getQuery().startsWith(PACKAGE_QUERY)) {
            String packageName = request.getQuery().substring(PACKAGE_QUERY.length());
            for (Market.App app : catalogue) {
                if (app.getPackageName().equals(packageName)) matches.add(app);
            }
        }
        int from = Math.min(request.getStartIndex(), matches.size());
        int to = Math.min(from + request.getEntriesCount(), matches.size());
        return Market.AppsResponse.newBuilder().setEntriesCount(matches.size()).addAllApp(matches.subList(from, to)).build();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
