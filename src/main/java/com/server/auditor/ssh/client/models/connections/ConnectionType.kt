/*
 * Kinds of host connection: remote, or serial over a USB device.
 */
package com.server.auditor.ssh.client.models.connections

enum class ConnectionType { remote, serial }
