/*
 * An IVirtualInput with no fields of its own, created empty or from a Parcel through the
 * superclass constructor.
 */
package com.selsarix.veldatia.virtualinput.module;

import android.os.Parcel;

import com.selsarix.veldatia.virtualinput.object.IVirtualInput;

public class DefaultVirtualInput extends IVirtualInput {

    public DefaultVirtualInput() {
    }

    public DefaultVirtualInput(Parcel in) {
        super(in);
    }
}
