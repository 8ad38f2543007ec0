/*
 * Base class for session transports. A subclass fixes its TransportType at construction and
 * supplies connecting, writing, resizing and OS details, while this class keeps the listeners and
 * passes each session event out to them. resize is the public entry and delegates to resizeImpl.
 * Subclasses call the notify methods as the session changes state, and listeners receive each
 * event in the order they were added.
 */
package terminal.core.lib.transport.session.base;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import terminal.core.lib.transport.session.types.OSType;
import terminal.core.lib.transport.session.types.TerminalSessionType;
import terminal.core.lib.transport.session.types.TransportType;

/** The terminal core's base of a session transport: its type, and the listeners of its session. */
public abstract class BaseSessionTransport {
    public interface Listener {
        void onConnected();

        void onDisconnected();

        void onMetadata();

        void onPause();

        void onResume();
    }

    private final TransportType transportType;
    /**
     * CopyOnWriteArrayList lets a listener be added while a notify loop runs. The loop walks the
     * snapshot taken when it began, so a new listener sees only later events. A listener added
     * twice is notified twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    protected BaseSessionTransport(TransportType transportType) {
        this.transportType = transportType;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean resize(int cols, int rows, int widthPixels, int heightPixels) {
        return resizeImpl(cols, rows, widthPixels, heightPixels);
    }

    protected void notifyOnConnected() {
        // If a listener throws, the loop stops, and the listeners after it miss this event.
        for (Listener listener : listeners) listener.onConnected();
    }

    protected void notifyOnDisconnected() {
        for (Listener listener : listeners) listener.onDisconnected();
    }

    protected void notifyOnMetadata() {
        for (Listener listener : listeners) listener.onMetadata();
    }

    protected void notifyOnPause() {
        for (Listener listener : listeners) listener.onPause();
    }

    protected void notifyOnResume() {
        for (Listener listener : listeners) listener.onResume();
    }

    protected abstract boolean resizeImpl(int cols, int rows, int widthPixels, int heightPixels);

    protected abstract void onTerminalSessionTypeUpdate(TerminalSessionType terminalSessionType);

    public abstract void connect() throws Exception;

    public abstract void disconnect() throws Exception;

    public abstract void dispose();

    public abstract List<String> getHistoryCommands();

    public abstract boolean isConnected();

    public abstract void write(byte[] data);

    public abstract OSType getOSType();

    public abstract void setOutputStream(OutputStream outputStream);

    public abstract ConnectionLogger getLogger();
}
