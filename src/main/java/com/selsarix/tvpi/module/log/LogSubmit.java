package com.selsarix.tvpi.module.log;

import java.util.Map;

/**
 * The older name of the event log: hands each event on to LogDispatcher.
 */
public class LogSubmit {

    public static void event(String name, Map<String, String> params) {
        LogDispatcher.log(name, params);
    }
}
