/*
 * Serializable holder for one location fix: coordinates, accuracy, provider, address and two
 * identifiers, all defaulting to zero or empty.
 */
package com.selsarix.tvpi.module.location

import java.io.Serializable

class LocationBean : Serializable {
    //经度
    var longitude: Double = 0.toDouble()
    //纬度
    var latitude: Double = 0.toDouble()
    //精度
    var accuracy: Float = 0.toFloat()
    var provider: String = ""//提供者

    //地址
    var address: String = ""
    //设备id
    var device_active_id: String = ""
    var open_id: String = ""

    /**
     * The summary labels fields in Chinese and leaves out device_active_id and open_id.
     */
    override fun toString(): String {
        return "经度：$longitude, 纬度：$latitude, 精度: $accuracy, provider=$provider, 地址: $address"
    }

}
