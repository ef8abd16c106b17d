package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcelable;

import com.selsarix.tvpi.module.homepager.IntentActivity;
import com.selsarix.tvpi.module.share.SmartShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankTest {

    /** A shared link goes to the system chooser as text, with the app's own receiver left out. */
    @Test
    public void shareLinkOpensChooserWithoutOwnReceiver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SmartShareHelper.shareWeb(activity, "http://example.com/a");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));
        Parcelable[] excluded = chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS);
        assertEquals(IntentActivity.class.getName(), ((ComponentName) excluded[0]).getClassName());
    }
}
