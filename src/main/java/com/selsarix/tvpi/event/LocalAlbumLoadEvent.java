/*
 * Event with no fields or methods; only its type carries meaning.
 */
package com.selsarix.tvpi.event;

public class LocalAlbumLoadEvent {
}
