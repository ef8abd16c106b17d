/*
 * Empty event type that carries no data; receiving one is the whole signal.
 */
package com.selsarix.smartscreen.data.channel.events;

public class AiStandbyEvent {
}
