/*
 * Holds one network candidate (address, port, candidate type, network type) read from a JSON
 * object string, plus a flag saying whether it belongs to this side. The private constructor means
 * instances come only from fromJsonString, which copies just the keys present; absent keys leave
 * null strings and port 0, and the result is read-only through getters.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class DataExTunnelCandidate {

    private int port;
    private String address; // 地址
    private String candidate_type;
    private String network_type;
    private boolean isMine; // 是否是本机的

    private DataExTunnelCandidate() {}

    public static DataExTunnelCandidate fromJsonString(boolean _isMine, String _str) {
        // When parsing yields no map, the candidate is returned with only isMine set.
        HashMap<String, Object> map = JSON.parseObject(_str, HashMap.class);

        DataExTunnelCandidate dataExTunnelCandidate = new DataExTunnelCandidate();
        dataExTunnelCandidate.isMine = _isMine;

        if (null != map) {
            if (map.containsKey("address")) {
                dataExTunnelCandidate.address = (String) map.get("address");
            }

            if (map.containsKey("port")) {
                // The port must arrive as a JSON integer so the unboxing cast works, e.g. 8000
                // rather than "8000", which would throw ClassCastException.
                dataExTunnelCandidate.port = (int) map.get("port");
            }

            if (map.containsKey("candidate_type")) {
                dataExTunnelCandidate.candidate_type = (String) map.get("candidate_type");
            }

            if (map.containsKey("network_type")) {
                dataExTunnelCandidate.network_type = (String) map.get("network_type");
            }
        }

        return dataExTunnelCandidate;
    }

    public int getPort() {
        return port;
    }

    public String getAddress() {
        return address;
    }

    public String getCandidate_type() {
        return candidate_type;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public boolean isMine() {
        return isMine;
    }
}
