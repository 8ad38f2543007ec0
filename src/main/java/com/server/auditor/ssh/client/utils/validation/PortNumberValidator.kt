package com.server.auditor.ssh.client.utils.validation

class PortNumberValidator(private val listener: Listener) {

    interface Listener {
        fun onShowErrorMessage()
        fun onHideErrorMessage()
        fun onPortNumberCorrect()
        fun onPortNumberIncorrect()
    }

    /**
     * Returns the port when it is a number from 1 to 65535. Any other text is incorrect and shows
     * the error; an empty port is incorrect with no error.
     */
    fun validate(port: CharSequence?): Int? {
        val text = port?.toString()?.trim().orEmpty()
        val number = text.toIntOrNull()?.takeIf { it in 1..65535 }
        if (number != null) {
            listener.onPortNumberCorrect()
            listener.onHideErrorMessage()
        } else {
            listener.onPortNumberIncorrect()
            if (text.isEmpty()) listener.onHideErrorMessage() else listener.onShowErrorMessage()
        }
        return number
    }
}
