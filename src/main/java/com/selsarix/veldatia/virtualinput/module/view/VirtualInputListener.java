/*
 * Callbacks for a new scene machine and for a decoded state update.
 */
package com.selsarix.veldatia.virtualinput.module.view;

import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.statemachine.SceneMachine;

interface VirtualInputListener {
    void onSceneChanged(SceneMachine sm);
    void onStateChanged(State state);
}
