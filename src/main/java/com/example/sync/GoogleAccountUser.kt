/*
 * Holds a signed-in account's subject id, email, name and optional picture URL.
 */
package com.example.sync

data class GoogleAccountUser(
    val sub: String,
    val email: String,
    val name: String,
    val pictureUrl: String = ""
)
