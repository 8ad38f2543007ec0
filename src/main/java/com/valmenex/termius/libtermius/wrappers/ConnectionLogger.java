package com.valmenex.termius.libtermius.wrappers;

/** The log of a connection's set-up, handed out by a session transport. */
public class ConnectionLogger {
}
