/*
 * Channel taking move, click and scroll commands as two strings each, plus a connection check and
 * a state setter.
 */
package veldatia.touch.control;

public interface CommandSink {
    void sendMove(String moveId, String payload) throws Exception;
    void sendClick(String clickId, String payload) throws Exception;
    void sendScroll(String scrollId, String payload) throws Exception;
    boolean isConnected();
    void setState(int state);
}
