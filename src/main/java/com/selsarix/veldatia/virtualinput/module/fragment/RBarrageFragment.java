/*
 * Builds a fragment whose only content is a web view from the H5CoreOS runtime. The runtime is
 * created in mobile run mode with a single "sw" extension, given a transparent background and
 * pointed at a fixed barrage text page. A full-size LinearLayout holds the web view and centres it
 * horizontally. The other lifecycle overrides only call the superclass.
 */
package com.selsarix.veldatia.virtualinput.module.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.selsarix.veldatia.virtualinput.utils.DimensUtils;
import com.selsarix.veldatia.virtualinput.utils.UiUtil;

import java.util.HashMap;
import java.util.Map;

import veldatia.runtime.h5.H5CoreExt;
import veldatia.runtime.h5.core.os.H5CoreOS;
import veldatia.runtime.h5.core.os.H5RunType;
import veldatia.runtime.h5.core.os.exts.SW;

public class RBarrageFragment extends Fragment {

    LinearLayout mLayout;
    private View mView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        mLayout = new LinearLayout(getActivity());

        ViewGroup.LayoutParams supportPar = new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(supportPar);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        H5CoreOS os = new H5CoreOS(H5RunType.RunType.MOBILE_RUNTYPE_ENUM, null);

        Map<String, H5CoreExt> extMap = new HashMap<>();
        extMap.put("sw", SW.get(getActivity()));

        mView = os.create(getActivity(), extMap);
        // 0x00000000 is ARGB with zero alpha, so transparent parts of the page show whatever lies
        // behind the fragment.
        os.setBackgroundColor(0x00000000);
        os.load("https://webapp.vendor.example/sit/barrage/h5/#/text");

        // Width is the device width minus UiUtil.Div(20), so the centred view leaves an equal gap
        // on each side when the layout spans the device; height fills the layout.
        int w = DimensUtils.getDeviceWidth(getActivity()) - UiUtil.Div(20);
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
        mLayout.addView(mView, p);

        return mLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
