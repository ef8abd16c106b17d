/*
 * Empty interface with no methods, extended by AlnedorHost alongside Callback2.
 */
package app.alnedor.observer;

public interface Observer2 {
}
