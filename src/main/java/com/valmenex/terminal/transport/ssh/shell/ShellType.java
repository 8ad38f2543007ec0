/*
 * Lists the shell kinds bash, zsh, ksh and sh, plus an unknown value.
 */
package com.valmenex.terminal.transport.ssh.shell;

public enum ShellType {
    bash,
    zsh,
    ksh,
    sh,
    unknown
}
