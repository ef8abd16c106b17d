/*
 * Holds credentials, a URI list and a ttl as public mutable fields, and renders them as JSON in
 * toString.
 */
package com.selsarix.turinglink.api;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class URIInfo {
    public String username;// 泛 username
    public String password;
    public List<String> uris = new ArrayList<>(); // uri列表
    public long ttl;// uri列表的有效时间

    public URIInfo(String username, String password, List<String> uris, long ttl) {
        this.username = username;
        this.password = password;
        // The given list is copied, so later edits to it do not change uris. A null list leaves
        // uris empty.
        if(uris != null) this.uris.addAll(uris);
        this.ttl = ttl;
    }

    public URIInfo() {

    }

    @Override
    public String toString() {
        // Null credentials and a null or empty uris list are left out. ttl is not written, so new
        // URIInfo() prints {}.
        HashMap<String,Object> uriInfoMap = new HashMap<>();
        if(username != null){
            uriInfoMap.put("username",username);
        }
        if(password != null){
            uriInfoMap.put("password",password);
        }
        if(uris != null && uris.size() > 0){
            uriInfoMap.put("uris",uris);
        }
        return JSON.toJSONString(uriInfoMap);
    }

}
