package com.selsarix.tvpi.event;

/**
 * The TV refused to be watched (home monitor).
 */
public class HomeMonitorRefusedEvent {
}
