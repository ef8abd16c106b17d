/*
 * Lists the two states of a tracked outgoing transfer, each constant's toString returning its own
 * name.
 */
package veldatia.channel.iot.ss.channel.base.p2p.model;

public enum UniqueFileTransferState {
    ON_PROGRESSING {
        @Override
        public String toString() {
            return "ON_PROGRESSING";
        }
    },
    ON_CANCEL {
        @Override
        public String toString() {
            return "ON_CANCEL";
        }
    }
}
