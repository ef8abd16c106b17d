package com.selsarix.smartscreen.utils.preference;

import com.selsarix.veldatia.virtualinput.utils.supersp.SuperSpProvider;

/**
 * The store behind SuperPrefsUtil; getSharedPreferences is SuperSpProvider's, which serves
 * SuperSpUtils the same way.
 */
public class SharedPrefsProvider extends SuperSpProvider {
}
