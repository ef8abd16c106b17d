/*
 * Holds a map from a lookup key to a list of address strings, filled by parsing a JSON object with
 * fastjson. parse replaces the contents in place, so callers holding this object see the new map.
 * getAddress and isEmpty read the map, and clear empties it. main parses a sample string and
 * prints the result.
 */
package com.selsarix.server.verification.api.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerConfigData implements Serializable {
  /**
   * Public and non-final, which is why clear and isEmpty check for null; as a ConcurrentHashMap it
   * rejects null keys and values.
   */
  public Map<String, List<String>> address = new ConcurrentHashMap<>();

  public static void main(String[] args){
      ServerConfigData data = new ServerConfigData();
      data.parse("{\\n\" +\n" +
              "                \"        \\\"api.app.example\\\": [\\n\" +\n" +
              "                \"            \\\"http://api-app.mirror.example\\\",\\n\" +\n" +
              "                \"            \\\"https://api-app.mirror.example\\\",\\n\" +\n" +
              "                \"            \\\"203.0.113.10\\\"\\n\" +\n" +
              "                \"        ],\\n\" +\n" +
              "                \"        \\\"api.device.example\\\": [\\n\" +\n" +
              "                \"            \\\"http://api-device.mirror.example\\\",\\n\" +\n" +
              "                \"            \\\"https://api-device.mirror.example\\\",\\n\" +\n" +
              "                \"            \\\"203.0.113.11\\\"\\n\" +\n" +
              "                \"        ],\\n\" +\n" +
              "                \"        \\\"config.example\\\": [\\n\" +\n" +
              "                \"            \\\"http://config.example\\\",\\n\" +\n" +
              "                \"            \\\"https://config.example\\\",\\n\" +\n" +
              "                \"            \\\"203.0.113.12\\\"\\n\" +\n" +
              "                \"        ],\\n\" +\n" +
              "                \"        \\\"https://webapp.example/web/trans/index4.html\\\": [\\n\" +\n" +
              "                \"            \\\"https://webapp.example/web/trans/index3.html\\\",\\n\" +\n" +
              "                \"            \\\"https://webapp.example/web/trans/index4.html\\\",\\n\" +\n" +
              "                \"            \\\"https://webapp.example/web/trans/index3.html\\\"\\n\" +\n" +
              "                \"        ],\\n\" +\n" +
              "                \"        \\\"wx.example/qrcode/getTmpQrcode.do\\\": [\\n\" +\n" +
              "                \"            \\\"https://wx.example/qrcode/getTmpQrcode.do\\\",\\n\" +\n" +
              "                \"            \\\"https://wx.example/qrcode/getTmpQrcode.do\\\",\\n\" +\n" +
              "                \"            \\\"https://wx.example/qrcode/getTmpQrcode.do\\\"\\n\" +\n" +
              "                \"        ],\\n\" +\n" +
              "                \"        \\\"一张图片\\\": [\\n\" +\n" +
              "                \"            \\\"一张图片\\\"\\n\" +\n" +
              "                \"        ]\\n\" +\n" +
              "                \"    }");
      // Prints the map's toString, which is {} if parse caught an exception.
      System.out.println(data);
  }

    public void clear(){
        if ( address != null){
            try {
                address.clear();
            } catch ( Exception e){
                e.printStackTrace();
            }
        }
    }

    public List<String> getAddress(String md5){
      // Returns null when the key is absent.
      return address.get(md5);
  }

  public boolean isEmpty(){
      return address == null || address.isEmpty();
  }

  public void parse(String json){
      try {
          // Parses into a separate LinkedHashMap first, so a malformed string throws before the
          // current contents are touched.
          Map<String, List<String>> addressMap = JSON.parseObject(json, new TypeReference<LinkedHashMap<String, List<String>>>() {
          });
          // A null result keeps the old contents; otherwise the old entries are dropped and the
          // new ones copied in.
          if ( addressMap != null ){
              address.clear();
              // If an entry value is null, putAll throws on the ConcurrentHashMap, and the catch
              // leaves the map holding only the entries copied before that one.
              address.putAll(addressMap);
          }
      } catch ( Exception e ){
          // Any parse failure is only printed, so callers can tell it from success only by
          // checking the map.
          e.printStackTrace();
      }
  }

  @Override
  public String toString() {
    return address.toString();
  }
}
