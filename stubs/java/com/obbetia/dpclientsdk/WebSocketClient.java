// Stand-in for the TV vendor's device-client SDK (com.obbetia.dpclientsdk), which no registry
// serves: a websocket client to ws://host:port/ that hands on to OkHttp's websocket.
package com.obbetia.dpclientsdk;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WebSocketClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final ResponseCallback callback;
    private WebSocket webSocket;

    public WebSocketClient(String host, int port, ResponseCallback callback) {
        this.url = "ws://" + host + ":" + port + "/";
        this.callback = callback;
    }

    public void open() {
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                callback.onConnectState(ConnectState.CONNECT);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                callback.onCommand(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                callback.onCommand(bytes.toByteArray());
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                callback.onConnectState(ConnectState.DISCONNECT);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                callback.onConnectState(ConnectState.ERROR);
            }
        });
    }

    public boolean send(String text) {
        return webSocket != null && webSocket.send(text);
    }

    public void close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
        }
    }
}
