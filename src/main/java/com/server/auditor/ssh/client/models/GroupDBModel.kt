package com.server.auditor.ssh.client.models

/** A group of the app's store; [countAllNestedHosts] counts the hosts of its nested groups too. */
class GroupDBModel(val idInDatabase: Long, val title: String, val countAllNestedHosts: Int)
