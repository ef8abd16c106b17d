/*
 * Connection states TopStatusBar renders, each with its own indicator colour.
 */
package com.selsarix.tvpi.module.homepager.main

enum class UIConnectStatus {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECT_NOT_SAME_WIFI,
    CONNECT_ERROR
}
