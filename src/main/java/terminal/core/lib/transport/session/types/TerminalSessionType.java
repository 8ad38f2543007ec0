package terminal.core.lib.transport.session.types;

/** The kind of terminal session a transport carries. */
public enum TerminalSessionType {
}
