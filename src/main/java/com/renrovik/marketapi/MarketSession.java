/*
 * Batches market API requests and posts them as one protobuf message over HTTP. Callers build a
 * session with its context values, call append for each AppsRequest, then call execute. execute
 * wraps all requests in one Request, sends it to the address from the system property or the
 * default, and parses the response groups. The request list is never cleared, so a second execute
 * sends every earlier request again. timeout is static and shared by all sessions.
 */
package com.renrovik.marketapi;

import com.renrovik.marketapi.model.Market;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A session with the market API. Requests are appended first and then sent together in one call.
 */
public class MarketSession {

    /** Connect and read timeout of each call, in milliseconds. */
    public static int timeout = 10000;

    /** The system property that overrides the market's address. */
    public static final String URL_PROPERTY = "marketapi.url";
    static final String DEFAULT_URL = "https://android.clients.google.com/market/api/ApiRequest";

    private final boolean isSecure;
    private final String androidId;
    private final String subAuthToken;
    private final List<Market.AppsRequest> requests = new ArrayList<>();

    public MarketSession(boolean isSecure, String androidId, String subAuthToken)
    {
        this.isSecure = isSecure;
        this.androidId = androidId;
        this.subAuthToken = subAuthToken;
    }

    public boolean isSecure()
    {
        return isSecure;
    }

    public String getAndroidId()
    {
        return androidId;
    }

    public String getSubAuthToken()
    {
        return subAuthToken;
    }

    public void append(Market.AppsRequest request)
    {
        requests.add(request);
    }

    /**
     * Sends every appended request in one call and gives one response group per request, in the
     * order they were appended. An HTTP error throws a RuntimeException whose message holds the
     * status code.
     */
    public List<Market.Response.ResponseGroup> execute()
    {
        Market.RequestContext.Builder context = Market.RequestContext.newBuilder().setIsSecure(isSecure);
        // A null token or id leaves that field unset instead of passing null to the builder, which
        // protobuf builders reject.
        if (subAuthToken != null) context.setAuthSubToken(subAuthToken);
        if (androidId != null) context.setAndroidId(androidId);
        Market.Request.Builder request = Market.Request.newBuilder().setContext(context);
        for (Market.AppsRequest appsRequest : requests) {
            request.addRequestGroup(Market.Request.RequestGroup.newBuilder().setAppsRequest(appsRequest));
        }

        try {
            // The system property is read on every execute, so changing it affects the later calls
            // of every session.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(URL_PROPERTY, DEFAULT_URL)).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // setDoOutput allows a request body; the body is written through the output stream
            // below, and getResponseCode then reads the reply.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            try {
                try (OutputStream out = connection.getOutputStream()) {
                    request.build().writeTo(out);
                }
                // Any status other than 200 throws before the response body is read.
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new RuntimeException("Response code = " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    return Market.Response.parseFrom(in).getResponseGroupList();
                }
            } finally {
                // Runs on success and on every throw inside, so the connection is released either
                // way.
                connection.disconnect();
            }
        } catch (ConnectException e) {
            // Callers look for a SocketException among the causes by its exact class, so a
            // refused connection is passed on as one.
            SocketException cause = new SocketException(e.getMessage());
            cause.initCause(e);
            throw new RuntimeException(cause);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
