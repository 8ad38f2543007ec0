/*
 * Row kinds: a host row and a group row, each wrapping its model, plus ProgressContainer,
 * EmptyCloudContainer and EmptyLocalContainer, which are singletons that carry no data.
 */
package com.server.auditor.ssh.client.fragments.hostngroups

import com.server.auditor.ssh.client.models.GroupDBModel
import com.server.auditor.ssh.client.models.Host

/** A row of a hosts and groups list. */
interface ListContainer

class HostContainer(val host: Host) : ListContainer

class GroupContainer(val group: GroupDBModel) : ListContainer

object ProgressContainer : ListContainer

object EmptyCloudContainer : ListContainer

object EmptyLocalContainer : ListContainer
