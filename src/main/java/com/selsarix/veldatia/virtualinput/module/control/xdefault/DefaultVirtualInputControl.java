/*
 * Supplies the fallback applet control. init builds one DefaultVirtualInputView. A click on that
 * view runs onContentClick, which vibrates, opens the URI from clickUri() when it is non-empty,
 * and then closes the hosting Activity. parseAppletInfo fixes both the applet name and id to
 * "default"; the other lifecycle and state hooks do nothing.
 */
package com.selsarix.veldatia.virtualinput.module.control.xdefault;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.veldatia.virtualinput.action.GlobalAction;
import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.module.BaseVirtualInputControl;
import com.selsarix.veldatia.virtualinput.module.view.xdefault.DefaultVirtualInputView;
import com.selsarix.veldatia.virtualinput.utils.VirtualInputUtils;

public class DefaultVirtualInputControl extends BaseVirtualInputControl {
    protected Context context;
    protected DefaultVirtualInputView view;

    @Override
    public void init(Context context) {
        this.context = context;
        if (view == null) {
            view = new DefaultVirtualInputView(context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onContentClick();
                }
            });
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public String getName() {
        return "默认小程序";
    }

    @Override
    public int iconResId() {
        return R.drawable.vi_scene_title_icon_default;
    }

    @Override
    public String iconUrl() {
        return null;
    }

    /**
     * An empty or null URI skips the launch, but the hosting Activity is still finished whenever
     * the context is an Activity.
     */
    protected void onContentClick(){
        playVibrate();
        String uri = clickUri();
        if(!TextUtils.isEmpty(uri)){
            GlobalAction.action.startActivity(context, uri);
        }

        if(context instanceof Activity){
            ((Activity)context).finish();
        }
    }


    @Override
    public void setState(State state) {

    }

    protected void playVibrate(){
        VirtualInputUtils.playVibrate();
    }

    @Override
    protected void parseAppletInfo() {
        appletName = "default";
        appletId = "default";
    }
}
