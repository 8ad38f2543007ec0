package com.valmenex.terminal.transport.mosh;

/** Stand-in for the native mosh client's callbacks (see MoshClient). */
public interface IMoshListener {
    void onReceived(byte[] data);

    void onDisconnect(int seconds, boolean pause);

    void onStop(boolean success);
}
