package com.selsarix.veldatia.virtualinput.statemachine;

/**
 * The scene the device is in, as handed to a VirtualInputListener.
 */
public class SceneMachine {
}
