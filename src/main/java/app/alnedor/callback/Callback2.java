/*
 * Empty interface with no methods, extended by AlnedorHost alongside Observer2.
 */
package app.alnedor.callback;

public interface Callback2 {
}
