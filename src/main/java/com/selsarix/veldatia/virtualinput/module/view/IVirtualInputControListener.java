/*
 * Declares the single callback a host implements for background clicks.
 */
package com.selsarix.veldatia.virtualinput.module.view;

public interface IVirtualInputControListener {
    void onBackgroundClick();
}
