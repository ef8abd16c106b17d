/*
 * Forwards move and click payloads to the sink, passing the payload first and the target field
 * second; sink must be set beforehand.
 */
package veldatia.touch.control;

public class CommandSender {
    public CommandSink sink        ;
    public boolean ackRequired    ;
    public boolean retryEnabled    ;
    public  String target  ;

    public void moveTo(String payload) throws Exception {
        sink.sendMove(payload, target);
    }

    public void clickAt(String payload) throws Exception {
        sink.sendClick(payload, target);
    }
}
