/*
 * Lets a record report whether the item it describes is currently present.
 */
package com.selsarix.smartscreen.data.local;

public interface IExistable {

    boolean isExist();
}
