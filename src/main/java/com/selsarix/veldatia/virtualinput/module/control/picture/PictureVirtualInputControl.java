/*
 * A photo-sharing entry that keeps the default control's view and behaviour and supplies its own
 * icon, name and launch URI. A content click runs the inherited handling first, then reports a
 * "进入小程序" event using the applet id and name set by parseAppletInfo.
 */
package com.selsarix.veldatia.virtualinput.module.control.picture;

import android.content.Context;
import android.view.View;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.event.GlobalEvent;
import com.selsarix.veldatia.virtualinput.module.control.xdefault.DefaultVirtualInputControl;

public class PictureVirtualInputControl extends DefaultVirtualInputControl {

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int iconResId() {
        return R.drawable.vi_scene_title_icon_picture;
    }

    @Override
    protected void onContentClick() {
        super.onContentClick();
        GlobalEvent.onClick(appletId, appletName, "进入小程序");
    }

    @Override
    protected void parseAppletInfo() {
        // The applet name reuses getName, so the reported name always matches the displayed one.
        appletName = getName();
        appletId = "com.selsarix.smart.localpicture";
    }

    @Override
    public String getName() {
        return "照片共享";
    }

    @Override
    public String clickUri() {
        return "np://com.selsarix.smart.localpicture/index";
    }

}
