package com.valmenex.terminal.transport.mosh;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Stand-in for the binding to the native mosh client: a plain TCP stream to host:port instead of
 * mosh's encrypted UDP (the key is not used). Received bytes go to onReceived; after pauseSeconds
 * without data it reports a pause, and a resume when data comes again; the stream's end, or
 * stop(), reports onStop.
 */
public class MoshClient {
    private final String host;
    private final int port;
    private final int pauseSeconds;
    private final int connectSeconds;
    private final IMoshListener listener;
    private volatile Socket socket;
    private volatile boolean stopping;

    public MoshClient(String host, int port, String key, int pauseSeconds, int connectSeconds, IMoshListener listener) {
        this.host = host;
        this.port = port;
        this.pauseSeconds = pauseSeconds;
        this.connectSeconds = connectSeconds;
        this.listener = listener;
    }

    public void start() throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), connectSeconds * 1000);
        s.setSoTimeout(pauseSeconds * 1000);
        socket = s;
        stopping = false;
        Thread reader = new Thread(() -> read(s), "mosh-client");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s) {
        boolean success = true;
        int silent = 0;
        byte[] buffer = new byte[8192];
        try {
            InputStream in = s.getInputStream();
            while (true) {
                int n;
                try {
                    n = in.read(buffer);
                } catch (SocketTimeoutException e) {
                    silent += pauseSeconds;
                    if (silent == pauseSeconds) listener.onDisconnect(silent, true);
                    continue;
                }
                if (n < 0) break;
                if (silent > 0) listener.onDisconnect(silent, false);
                silent = 0;
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                listener.onReceived(data);
            }
        } catch (IOException e) {
            success = stopping;
        }
        listener.onStop(success);
    }

    public void send(byte[] data) {
        try {
            socket.getOutputStream().write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void resize(int rows, int cols) {
        // A plain stream carries no window size.
    }

    public void stop() throws IOException {
        stopping = true;
        socket.close();
    }

    public void dispose() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
