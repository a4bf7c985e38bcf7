/*
 * The three authentication states: Loading, SignedOut and SignedIn.
 */
package com.cyrevio.app

enum class AuthState {
    Loading,
    SignedOut,
    SignedIn
}
