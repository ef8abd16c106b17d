/*
 * Holds two public static client id strings; as they are not final, any code can reassign them.
 */
package app.alnedor.client;

public class ClientNames {
    public static String whiteboardClientId = "ss-whiteboard-client";

    public static String alnedorClientId = "ss-alnedor-client";
}
