/*
 * Has no fields; parseEmptyMessage still runs the full tag check.
 */
package app.protocol.model;

public class EmptyMessage {
}
