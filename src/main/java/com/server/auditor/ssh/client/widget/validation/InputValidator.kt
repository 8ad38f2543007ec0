package com.server.auditor.ssh.client.widget.validation

import android.widget.EditText

/** Shows a rule's message on [editText] while its text breaks the rule. */
class InputValidator(private val editText: EditText) {

    fun validate(messageRes: Int, rule: (String) -> Boolean): Boolean {
        val valid = rule(editText.text.toString())
        editText.error = if (valid) null else editText.context.getString(messageRes)
        return valid
    }
}
