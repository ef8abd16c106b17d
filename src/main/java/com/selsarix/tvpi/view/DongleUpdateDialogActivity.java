/*
 * Shows a dialog-style activity whose only content is a CommonDialog. The dialog tells the user
 * the shared-screen device's system version is low and offers Cancel or Upgrade. start launches it
 * from any context. Cancel dismisses the dialog and finishes. Upgrade calls
 * RemoteKeyHelper.prepare, routes to the dongle virtual-input page with this activity named as the
 * source, then dismisses and finishes. A dismiss listener also finishes the activity, so closing
 * the dialog by any means ends it.
 */
package com.selsarix.tvpi.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.config.AnimRes;
import app.res.LayoutRes;

import com.selsarix.publib.base.DialogActivity;
import com.selsarix.publib.views.CommonDialog;
import com.selsarix.smartscreen.utils.RemoteKeyHelper;
import com.selsarix.tvpi.util.RouteUtils;
import com.selsarix.tvpi.util.StatusBarHelper;

public class DongleUpdateDialogActivity extends DialogActivity {

    private CommonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the activity opens with the alpha dialog transition
        // instead of the default one.
        overridePendingTransition(AnimRes.dialog_alpha_enter, AnimRes.dialog_alpha_outer);
        StatusBarHelper.setup(this);
        setContentView(LayoutRes.activity_empty_dialog);
        initView();
    }

    private void initView() {
        dialog = new CommonDialog(this,"共享屏设备系统版本较低，可能导致部分功能无法使用，请升级最新版本后使用",
                "取消","去升级",(isCancel, clickedView) ->{
                    if(isCancel){
                        dialog.dismiss();
                        finish();
                    }else{
                        // Called before the route so it has run before the virtual-input page
                        // opens.
                        RemoteKeyHelper.prepare();
                        RouteUtils
                                .route(DongleUpdateDialogActivity.this, "np://com.selsarix.smart.donglevirtualinput/index?from=DongleUpdateDialogActivity");
                        dialog.dismiss();
                        finish();
                    }
                });
        // Catches dismissals that don't come from the two buttons, so the activity is not left on
        // screen without its dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context){
        Intent intent = new Intent(context,DongleUpdateDialogActivity.class);
        // Needed when context is not an Activity, because Android rejects startActivity from such
        // a context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
