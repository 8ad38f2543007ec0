/*
 * Names the kinds of session transport; MOSH is the only one.
 */
package terminal.core.lib.transport.session.types;

public enum TransportType {
    MOSH
}
