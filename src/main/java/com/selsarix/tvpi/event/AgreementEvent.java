/*
 * Event object carrying one agree flag, set by its constructor.
 */
package com.selsarix.tvpi.event;

public class AgreementEvent {
    public boolean isAgree = false;

    public AgreementEvent(boolean isAgree) {
        this.isAgree = isAgree;
    }
}
