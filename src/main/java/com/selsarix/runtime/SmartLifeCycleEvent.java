/*
 * Serializable snapshot of one activity lifecycle step: the step name, the activity class name and
 * the instance's hash code.
 */
package com.selsarix.runtime;

import java.io.Serializable;

public class SmartLifeCycleEvent implements Serializable {

    public String life;
    public String clsName;
    public int hashCode;

    @Override
    public String toString() {
        return "SmartLifeCycleEvent{" +
                "life='" + life + '\'' +
                ", clsName='" + clsName + '\'' +
                ", hashCode=" + hashCode +
                '}';
    }
}
