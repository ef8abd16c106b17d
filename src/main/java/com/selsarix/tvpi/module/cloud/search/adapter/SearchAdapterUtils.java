/*
 * Static helper whose update body does nothing with the listener, item or position it receives.
 */
package com.selsarix.tvpi.module.cloud.search.adapter;

public final class SearchAdapterUtils {

  public static void update(BaseSearchAdapter.ItemListener listener,
                            Object data, int position) {
  }
}
