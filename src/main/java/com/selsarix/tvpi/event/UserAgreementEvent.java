/*
 * Holds one public agree flag, false until a caller sets it.
 */
package com.selsarix.tvpi.event;

public class UserAgreementEvent {
    public boolean isAgree = false;
}
