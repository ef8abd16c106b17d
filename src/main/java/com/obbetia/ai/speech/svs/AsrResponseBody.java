/*
 * Carries one asynchronous ASR reply from the OkHttp callback to the engine's handler thread. It
 * holds the raw body text, the dialog request id it belongs to, and whether the chunk it answers
 * was sent with finished=true.
 */
package com.obbetia.ai.speech.svs;

public class AsrResponseBody {
    private String responseBody;
    private String dialogRequestId;
    private boolean isEnd;
    
    public AsrResponseBody(String responseBody,String dialogRequestId,boolean isEnd) {
        this.responseBody = responseBody;
        this.dialogRequestId = dialogRequestId;
        this.isEnd = isEnd;
    }

    public String getDialogRequestId() {
        return dialogRequestId;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setDialogRequestId(String dialogRequestId) {
        this.dialogRequestId = dialogRequestId;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
