/*
 * Bridges a mosh client to the terminal session: bytes the client receives are written to the
 * stream from setOutputStream, write sends input to the client, and resizes are passed on. Traffic
 * in both directions flows only while the connected flag set by connect is true. When the client
 * stops, the listener disconnects, reports it and disposes the client. Pause and resume reports
 * come from the client's onDisconnect callback.
 */
package com.valmenex.terminal.transport.mosh;

import android.os.Handler;
import android.os.Message;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.terminal.utils.CrashLogger;

import timber.log.Timber;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import terminal.core.lib.transport.session.base.BaseSessionTransport;
import terminal.core.lib.transport.session.types.OSType;
import terminal.core.lib.transport.session.types.TerminalSessionType;
import terminal.core.lib.transport.session.types.TransportType;

public class MoshClientSessionTransport extends BaseSessionTransport {


    private OutputStream mOutputStream;
    /**
     * Set true only in connect and cleared by disconnect, so bytes received before connect sets it
     * are dropped.
     */
    private boolean mIsConnected;
    private MoshClient mMoshClient;
    private Handler mDisconnectHandler;

    public MoshClientSessionTransport(String host, int port, String key) {
        super(TransportType.MOSH);

        mOutputStream = null;
        mIsConnected = false;

        final IMoshListener moshListener = new IMoshListener() {
            @Override
            public void onReceived(byte[] data) {
                if (mIsConnected) {
                    try {
                        // Flushing after each chunk leaves nothing buffered between callbacks; a
                        // failed write is logged and that chunk is skipped while the session
                        // continues.
                        mOutputStream.write(data);
                        mOutputStream.flush();
                    } catch (IOException e) {
                        Timber.e(e);
                        CrashLogger.Companion.logException(e);
                    }
                }
            }

            @Override
            public void onStop(boolean success) {
                Timber.d("onStop %s", success);
                try {
                    // Disconnect clears the flag and closes the stream before listeners are told,
                    // and the client is disposed last; if one step throws, the later ones are
                    // skipped and the error is only logged.
                    disconnect();
                    notifyOnDisconnected();
                    mMoshClient.dispose();
                } catch (Exception e) {
                    CrashLogger.Companion.logException(e);
                }
            }

            @Override
            public void onDisconnect(int seconds, boolean pause) {
                // A pause value of true reports a stall and false a recovery; the seconds value is
                // not used.
                if (pause) {
                    notifyOnPause();
                } else {
                    notifyOnResume();
                }
            }
        };

        mMoshClient = new MoshClient(host, port, key, 30, 30, moshListener);
        makeDisconnectHandler();
    }

    private void makeDisconnectHandler() {
        // Any message sent to this handler triggers disconnect, with failures logged instead of
        // thrown.
        mDisconnectHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashLogger.Companion.logException(e);
                }
            }
        };
    }

    @Override
    protected boolean resizeImpl(int cols, int rows, int width_pixels, int height_pixels) {
        try {
            // Arguments go as rows then cols, the reverse of this method's parameter order, and
            // pixel sizes are dropped; false is returned only when the client throws.
            mMoshClient.resize(rows, cols);
            return true;
        } catch (Exception e) {
            CrashLogger.Companion.logException(e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onTerminalSessionTypeUpdate(TerminalSessionType terminalSessionType) {

    }


    @Override
    public void connect() throws Exception {
        if (mMoshClient != null) {
            mMoshClient.start();
        }

        mIsConnected = true;
        notifyOnConnected();
        notifyOnMetadata();
    }


    @Override
    public void disconnect() throws Exception {
        if (mMoshClient != null) {
            // Stopping only while connected means a repeat call does not stop the client twice;
            // the flag and the stream are reset either way.
            if (isConnected()) {
                mMoshClient.stop();
            }
        }
        mIsConnected = false;

        if (mOutputStream != null) {
            mOutputStream.close();
        }
    }

    @Override
    public void dispose() {
        if (mMoshClient != null) {
            mMoshClient.dispose();
        }
    }

    @Override
    public List<String> getHistoryCommands() {
        return null;
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public void write(byte[] data) {
        if (mIsConnected) {
            mMoshClient.send(data);
        }
    }

    @Override
    public OSType getOSType() {
        return null;
    }

    @Override
    public void setOutputStream(OutputStream outputStream) {
        mOutputStream = outputStream;
    }

    @Override
    public ConnectionLogger getLogger() {
        return new ConnectionLogger();
    }

    public static class OnPauseResumeMoshEvent {
    }
}
