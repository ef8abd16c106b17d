package com.selsarix.runtime;

/**
 * Posted when an op changes state; isEmpty is true once no op is resumed.
 */
public class OpLifeCycleEvent {

    public boolean isEmpty = false;
    /**
     * Callers pass false when an op starts and true only after the last resumed op is removed.
     */
    public OpLifeCycleEvent(boolean isEmpty){
        this.isEmpty = isEmpty;
    }

    @Override
    public String toString() {
        return "OpLifeCycleEvent{" +
                "isEmpty=" + isEmpty +
                '}';
    }
}
