package com.server.auditor.ssh.client.utils.moxy

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * The shared part of the app's view states: each view call becomes a ViewCommand that Moxy keeps
 * for views attached later. A call is kept once per [tag], its latest arguments winning; a [once]
 * call (navigation, dialogs) reaches only the views attached now or the next one.
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    protected fun command(tag: String, call: (V) -> Unit) =
        apply(tag, AddToEndSingleTagStrategy::class.java, call)

    protected fun once(tag: String, call: (V) -> Unit) =
        apply(tag, OneExecutionStateStrategy::class.java, call)

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (V) -> Unit) {
        val command = object : ViewCommand<V>(tag, strategy) {
            override fun apply(view: V) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }
}
