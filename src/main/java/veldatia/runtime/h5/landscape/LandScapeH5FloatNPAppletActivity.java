/*
 * Subclass of H5FloatNPAppletActivity that adds no members and inherits all behavior.
 */
package veldatia.runtime.h5.landscape;

import veldatia.runtime.h5.H5FloatNPAppletActivity;

public class LandScapeH5FloatNPAppletActivity extends H5FloatNPAppletActivity {
}
