/*
 * Combines Observer2 and Callback2 into one interface with no methods of its own.
 */
package app.alnedor;

import app.alnedor.callback.Callback2;
import app.alnedor.observer.Observer2;

public interface AlnedorHost extends Observer2, Callback2 {

}
