/*
 * Lists play methods for the connected screen device in a vertical recycler view, as the view half
 * of an MVP pair. The fragment reads a play-method type from its arguments and builds the list and
 * its decoration in initViews. In initData it asks the injected presenter for the list, passing
 * the register type of the device held by SSConnectManager. The presenter answers through
 * setPlayMethodList, which fills the adapter created in initViews.
 */
package com.selsarix.tvpi.module.homepager;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsarix.publib.utils.DimensUtils;
import com.selsarix.smartscreen.connect.SSConnectManager;
import com.selsarix.tvpi.base.mvp.BaseMvpFragment;
import com.selsarix.tvpi.base.mvp.inject.InjectPresenter;
import com.selsarix.tvpi.module.mine.adapter.PlayMethodAdapter;
import com.selsarix.tvpi.module.homepager.adapter.bean.PlayMethodBean;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenDongleChildContract;
import com.selsarix.tvpi.module.homepager.mvp.SmartScreenDongleChildPresenter;
import com.selsarix.tvpi.view.decoration.CommonVerticalItemDecoration;
import com.selsarix.tvpilib.R;

import java.util.List;

import veldatia.channel.iot.ss.device.Device;

@Deprecated
public class SmartScreenDongleChildFragment extends BaseMvpFragment implements SmartScreenDongleChildContract.ISmartScreenDongleChildView {
    private final static String KEY_PLAY_METHOD_TYPE = "type";

    private RecyclerView recyclerView;
    private PlayMethodAdapter smartScreenChildAdapter;
    /**
     * Read from the arguments in initViews: -1 when arguments exist without the key, and left at 0
     * when there are no arguments.
     */
    private int playMethodType;

    @InjectPresenter
    private SmartScreenDongleChildPresenter childPresenter;

    public static SmartScreenDongleChildFragment newInstance(int playMethodType) {
        Bundle args = new Bundle();
        SmartScreenDongleChildFragment fragment = new SmartScreenDongleChildFragment();
        args.putInt(KEY_PLAY_METHOD_TYPE, playMethodType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_smartscreen_dongle_child;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without a root view there is nothing to bind, so setup stops here and the recycler view
        // and adapter stay null.
        if (getView() == null) {
            return;
        }
        if (getArguments() != null) {
            playMethodType = getArguments().getInt(KEY_PLAY_METHOD_TYPE, -1);
        }

        recyclerView = getView().findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        smartScreenChildAdapter = new PlayMethodAdapter();
        CommonVerticalItemDecoration decor = new CommonVerticalItemDecoration(
                DimensUtils.dp2Px(getContext(), 15f),
                DimensUtils.dp2Px(getContext(), 20f));
        recyclerView.addItemDecoration(decor);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(smartScreenChildAdapter);
    }

    @Override
    protected void initData() {
        Device device = SSConnectManager.getInstance().getDevice();
        // Stays null when no device is connected, and the presenter is still called with that null
        // type.
        String type = null;
        if (device != null) {
            type = device.getZpRegisterType();
        }
        childPresenter.getPlayMethodList(type);
    }

    /**
     * Loading feedback is a no-op here, so presenter calls to show or hide it have no visible
     * effect.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void setPlayMethodList(List<PlayMethodBean> data) {
        // Replaces the adapter's items with the presenter's result; this relies on initViews
        // having created the adapter first.
        smartScreenChildAdapter.setList(data);
    }
}
