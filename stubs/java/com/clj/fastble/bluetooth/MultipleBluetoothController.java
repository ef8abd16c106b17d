// Stand-in for FastBle's MultipleBluetoothController (com.clj.fastble), which no registry serves. The
// app only creates one at start-up and calls nothing on it.
package com.clj.fastble.bluetooth;

public class MultipleBluetoothController {
    public MultipleBluetoothController() {
    }
}
