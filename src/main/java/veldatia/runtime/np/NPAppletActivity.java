package veldatia.runtime.np;

import com.selsarix.publib.base.BaseAppletActivity;

/**
 * A native page of the app opened as an "np" applet (np://id/target), with the host's header.
 */
public class NPAppletActivity extends BaseAppletActivity {
}
