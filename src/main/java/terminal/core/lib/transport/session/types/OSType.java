package terminal.core.lib.transport.session.types;

/** The remote system's type, where a transport can tell it. */
public enum OSType {
}
