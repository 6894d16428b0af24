// Stand-in for the heartbeat socket of the SDK's account server (ws /ws and POST /ws/push), used by
// StubServer: keeps the open sockets with their user, answers "ping" and pushes messages to a user.
package com.example.stub;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class StubSockets {
    private static final ObjectMapper JSON = new ObjectMapper();
    private final Map<WebSocket, String> open = new LinkedHashMap<WebSocket, String>();   // socket -> username

    static String message(String status, String msg) {
        return JSON.createObjectNode().put("status", status).put("msg", msg).toString();
    }

    /** A listener for one upgraded request of this user. */
    WebSocketListener listener(final String username) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (StubSockets.this) {
                    open.put(webSocket, username);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if ("ping".equals(text.trim())) {
                    webSocket.send(message("2", "pong"));
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                gone(webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                gone(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                gone(webSocket);
            }
        };
    }

    private synchronized void gone(WebSocket socket) {
        open.remove(socket);
    }

    synchronized int count(String username) {
        int n = 0;
        for (String user : open.values()) {
            if (user.equals(username)) {
                n++;
            }
        }
        return n;
    }

    /** Sends {"status","msg"} to every open socket of the user; returns how many took it. */
    synchronized int push(String username, String status, String msg) {
        String text = message(status, msg);
        int sent = 0;
        for (Map.Entry<WebSocket, String> e : open.entrySet()) {
            if (e.getValue().equals(username) && e.getKey().send(text)) {
                sent++;
            }
        }
        return sent;
    }

    void closeAll() {
        List<WebSocket> all;
        synchronized (this) {
            all = new ArrayList<WebSocket>(open.keySet());
            open.clear();
        }
        for (WebSocket socket : all) {
            socket.close(1001, "server shutdown");
        }
    }
}
