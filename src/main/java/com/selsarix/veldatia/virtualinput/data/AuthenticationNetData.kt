/*
 * Serializable holder for authentication fields; each one is a nullable String that starts empty
 * rather than null.
 */
package com.selsarix.veldatia.virtualinput.data

import java.io.Serializable

class AuthenticationNetData : Serializable {
  var type: String? = ""

  ///	用于认领扫码获取的临时用户id
  var cid: String? = ""

  /// 设备屏幕尺寸
  var display: String? = ""

  var proto: String? = ""
}
