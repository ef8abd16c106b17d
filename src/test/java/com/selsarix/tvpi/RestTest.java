/*
 * Exercises older app screens and the applet runtime under Robolectric, with no shared state
 * between tests. One test pages a grid of functions and checks the URI opened on a tap, and
 * another points the app at a local stub API server and waits for a panel to fill from it. A third
 * binds the runtime service in-process and checks how each URI scheme is started or refused. The
 * rest open the movie product page and several local screens and check their initial view state.
 */
package com.selsarix.tvpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.selsarix.movie.MovieProductActivity;
import com.selsarix.smartscreen.data.function.FunctionBean;
import com.selsarix.tvpi.module.homepager.ConnectedHeadViewPageFragment;
import com.selsarix.tvpi.module.homepager.SmartScreenDongleChildFragment;
import com.selsarix.tvpi.module.local.document.TestX5Activity;
import com.selsarix.tvpi.module.cloud.CloudTestActivity;
import com.selsarix.tvpi.module.cloud.album.list.ImageActivity;
import com.selsarix.tvpi.module.local.media.DialogTestActivity;
import com.selsarix.tvpi.module.local.media.LocalPreviewActivity;
import com.selsarix.tvpi.module.local.media.LocalPreviewFragment;
import com.selsarix.tvpi.view.webview.SimpleWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import veldatia.runtime.Applet;
import veldatia.runtime.AppletRuntime;
import veldatia.runtime.service.AppletRuntimeService;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RestTest {

    @Test
    public void legacyHeaderPageShowsItsFunctionsAsAGridAndRoutesATap() {
        // Each bean `fN` is expected to open a URI of the form type + "://" + id + target.
        ArrayList<FunctionBean> functions = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            FunctionBean bean = new FunctionBean();
            bean.id = "com.selsarix.smart.f" + i;
            bean.type = "https";
            bean.target = "/f" + i;
            bean.name = "f" + i;
            functions.add(bean);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ConnectedHeadViewPageFragment.newInstance(functions)).commitNow();
        // Runs work the fragment posted while being attached, so the grid's adapter is populated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = host.findViewById(R.id.recyclerview);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(5, grid.getAdapter().getItemCount());
        // Robolectric does not lay out views on its own, so an explicit measure and layout makes
        // the RecyclerView create the child views that are clicked next.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse("https://com.selsarix.smart.f2/f2"), opened.getData());
    }

    @Test
    public void legacyDongleChildPageShowsThePlayMethodPanelFromTheServer() throws Exception {
        // Port 0 picks a free port; the property is set before the fragment is created so the
        // app's API client uses the stub server's URL.
        ApiServer api = ApiServer.start(0);
        System.setProperty("tvpi.api.base_url", api.getBaseUrl());
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SmartScreenDongleChildFragment.newInstance(1)).commitNow();
            RecyclerView panel = host.findViewById(R.id.recyclerview);
            // The panel fills from a network response delivered through the main looper, so this
            // idles it every 50 ms for at most 100 rounds (five seconds).
            for (int i = 0; i < 100 && panel.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, panel.getAdapter().getItemCount());
        } finally {
            // Stops the server even when the assertion fails, so its port and threads do not
            // outlive the test.
            api.stop();
        }
    }

    @Test
    public void appletRuntimeStartsAnNpAppletInThisAppAndAnHttpAppletInTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The service's binder is registered for its component, so a `bindService` call from the
        // runtime connects to this in-process instance.
        AppletRuntimeService service = Robolectric.setupService(AppletRuntimeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppletRuntimeService.class), service.onBind(new Intent()));

        AppletRuntime runtime = AppletRuntime.getInstance(app);
        // The `params` query is URL-encoded JSON whose `from` key must surface both as an intent
        // extra and as an applet param, and the quoted name is expected back without its quotes.
        assertTrue(runtime.openUri(Uri.parse("np://com.selsarix.smart.localpicture/index?params=%7B%22from%22%3A%22home%22%7D&name=%22Pictures%22")));
        // Idling lets the bound service and main-thread work start the activity before the next
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent np = shadowOf(app).getNextStartedActivity();
        // An `np` applet is expected to run inside this app, resolving to the image list screen.
        assertEquals(app.getPackageName(), np.getPackage());
        assertEquals(ImageActivity.class.getName(), app.getPackageManager().resolveActivity(np, 0).activityInfo.name);
        assertEquals("home", np.getStringExtra("from"));
        Applet applet = Applet.UriParser.parse(np.getData());
        assertEquals("np", applet.getType());
        assertEquals("com.selsarix.smart.localpicture", applet.getId());
        assertEquals("/index", applet.getTarget());
        assertEquals("Pictures", applet.getName());
        assertEquals("home", applet.getParams("from"));

        // An `https` URI is expected to open the web screen with the full URI, query included, as
        // its `url` extra.
        assertTrue(runtime.openUri(Uri.parse("https://example.org/page?x=1")));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/page?x=1", web.getStringExtra("url"));

        assertFalse("an mp applet has no starter", runtime.openUri(Uri.parse("mp://wx123/pages/index")));
        assertFalse("an unknown type is refused", runtime.openUri(Uri.parse("ftp://host/file")));
        // The `https` intent was already taken from the queue, so nothing left means neither
        // refused URI started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void moviePageListsProductsAndABoughtProductStaysUnpaid() {
        MovieProductActivity page = Robolectric.buildActivity(MovieProductActivity.class).setup().get();
        // The account text seen here is compared again after a purchase attempt on a fresh page.
        assertEquals("未开通会员", ((TextView) page.findViewById(R.id.tv_account)).getText().toString());
        ViewGroup products = page.findViewById(R.id.product_list);
        // The product list is expected to hold three entries.
        assertEquals(3, products.getChildCount());

        // Tapping the first product must show the payment QR code and the unpaid state.
        products.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_qrcode).getVisibility());
        assertEquals("未支付，请扫码支付", ((TextView) page.findViewById(R.id.tv_pay_state)).getText().toString());

        // A new instance still shows the same account text as before the tap, so choosing a
        // product alone does not change the account.
        MovieProductActivity again = Robolectric.buildActivity(MovieProductActivity.class).setup().get();
        assertEquals("未开通会员", ((TextView) again.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void legacyLocalScreensOpen() {
        // Each of these screens is checked only to open with a window; the preview and cloud
        // screens are also checked for their first views.
        assertNotNull(Robolectric.buildActivity(DialogTestActivity.class).setup().get().getWindow().getDecorView());
        assertNotNull(Robolectric.buildActivity(TestX5Activity.class).setup().get().getWindow().getDecorView());
        ActivityController<LocalPreviewActivity> preview = Robolectric.buildActivity(LocalPreviewActivity.class).setup();
        // The preview screen adds its fragment tagged with the fragment's class name.
        assertNotNull(preview.get().getSupportFragmentManager().findFragmentByTag(LocalPreviewFragment.class.getName()));
        // The add button starts disabled when the preview screen first opens.
        assertFalse(preview.get().findViewById(R.id.add_btn).isEnabled());
        // Destroying each controller releases the activity before the next screen is built.
        preview.destroy();
        ActivityController<CloudTestActivity> cloud = Robolectric.buildActivity(CloudTestActivity.class).setup();
        assertNotNull(cloud.get().findViewById(R.id.radioGroup));
        cloud.destroy();
    }
}
