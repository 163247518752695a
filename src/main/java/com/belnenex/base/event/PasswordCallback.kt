package com.belnenex.base.event

/**
 * Receives the password typed into the connect dialog.
 */
interface PasswordCallback {
    /**
     * The password comes in as the argument; nothing is returned.
     */
    fun getPassword(password: String)
}
