/*
 * Holds a single int constant, which the compiler inlines wherever it is read.
 */
package app.res;

public final class DocumentRes {
    public static final int document_source_name_list = 2130903040;
}
