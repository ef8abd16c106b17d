/*
 * Turns taps and vertical swipes on a document-sharing panel into scroll_up and scroll_down
 * commands, sends them to the device through GlobalIOT, and vibrates after each. Device state
 * passed to setState chooses between two panels: the PPT panel, driven by swipes on the whole
 * layout, and the PDF/Word panel, driven by its up and down rectangles. The same state records
 * whether the document is at its first or last page. init inflates the layout once and must run
 * before getView returns a view or a command can be built. onShow holds a screen wake lock that
 * onHide and onDestroy release.
 */
package com.selsarix.veldatia.virtualinput.module.control.document;

import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cocaa.veldatia.virtualinput.R;
import com.selsarix.publib.utils.ToastUtils;
import com.selsarix.smartscreen.data.channel.DocParams;
import com.selsarix.veldatia.virtualinput.event.GlobalEvent;
import com.selsarix.veldatia.virtualinput.iot.GlobalIOT;
import com.selsarix.veldatia.virtualinput.iot.State;
import com.selsarix.veldatia.virtualinput.module.BaseVirtualInputControl;
import com.selsarix.veldatia.virtualinput.utils.UiUtil;
import com.google.gson.Gson;

public class DocumentVirtualInputControl extends BaseVirtualInputControl implements View.OnTouchListener {
    private static final String TAG = "DocumentVirtual";

    private Context mContext;

    private View mLayout;
    private View mPDFWordLayout;
    private View mPDFWordRectUp;
    private View mPDFWordRectDown;
    private ImageView mPPTCtrlLayout;

    private Gson mGson;

    /**
     * 上次发送时间
     */
    private long mLastSendTime = 0;

    /**
     * 发送请求参数json
     */
    private String mParamJson = null;

    /**
     * 应用展示类型
     * PPT: PPT格式
     * PDF：PDF格式
     * Word：Word格式
     */
    private String mCurFormat = "";

    /**
     * 当前滚动位置
     */
    private int mCurScrollPos = 0;

    /**
     * Values of mCurScrollPos as sent in the device's scrollPosition state; scroll() checks the
     * two border values to warn the user.
     */
    private static final int POS_CENTER = 0;
    private static final int POS_BORDER_UP = 1;
    private static final int POS_BORDER_DOWN = 2;

    /**
     * 设备文档滚动命令
     */
    private static final String CMD_SCROLL_UP = "scroll_up";
    private static final String CMD_SCROLL_DOWN = "scroll_down";

    /**
     * 命令发送最小时间间隔
     */
    private int interval = 100;

    /**
     * Non-null only between disableScreenSaver and releaseScreenSaver, which keeps repeated onShow
     * calls from acquiring a second lock.
     */
    private PowerManager.WakeLock mWakeLock = null;

    private Vibrator vibrator;   //震动
    /**
     * Reassigned by scroll() before each vibration: 60 ms normally, 180 ms when the command pushes
     * past a border.
     */
    private long VIBRATE_DURATION = 60;

    /**
     * Touch-down and touch-up coordinates of the current PPT swipe; only the y values decide the
     * command.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    /**
     * Inflation and Gson creation are guarded, so repeated init calls keep the same views.
     * setCtrlLayoutState runs last so that a format received by setState before the views existed
     * is applied now.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        UiUtil.instance(context);
        if (mLayout == null) {
            mLayout = LayoutInflater.from(mContext).inflate(R.layout.vi_document_scene_layout, null);
            mLayout.setClickable(true);
            mLayout.setOnTouchListener(this);

            initPPTView();
            initPDFWordView();
        }

        if (mGson == null) {
            mGson = new Gson();
        }

        setCtrlLayoutState();
    }

    private void initPPTView() {
        mPPTCtrlLayout = mLayout.findViewById(R.id.ppt_ctrl_layout);
        // Sizes and margins go through UiUtil.Div after init has called UiUtil.instance with the
        // context. The panel starts hidden until setCtrlLayoutState picks a format.
        RelativeLayout.LayoutParams pptCtrlLayoutParams = new RelativeLayout.LayoutParams(UiUtil.Div(155), UiUtil.Div(176));
        pptCtrlLayoutParams.leftMargin = UiUtil.Div(100);
        pptCtrlLayoutParams.topMargin = UiUtil.Div(90);
        pptCtrlLayoutParams.rightMargin = UiUtil.Div(100);
        pptCtrlLayoutParams.bottomMargin = UiUtil.Div(90);
        mPPTCtrlLayout.setLayoutParams(pptCtrlLayoutParams);
        mPPTCtrlLayout.setVisibility(View.GONE);
    }

    private void initPDFWordView() {
        mPDFWordLayout = mLayout.findViewById(R.id.pdfword_ctrl_layout);
        mPDFWordRectUp = mLayout.findViewById(R.id.pdfword_ctrl_up);
        mPDFWordRectDown = mLayout.findViewById(R.id.pdfword_ctrl_down);
        RelativeLayout.LayoutParams pdfwordCtrlLayoutParams = new RelativeLayout.LayoutParams(UiUtil.Div(315), UiUtil.Div(316));
        int margin = UiUtil.Div(20);
        pdfwordCtrlLayoutParams.leftMargin = margin;
        pdfwordCtrlLayoutParams.topMargin = margin;
        pdfwordCtrlLayoutParams.rightMargin = margin;
        pdfwordCtrlLayoutParams.bottomMargin = margin;
        mPDFWordLayout.setLayoutParams(pdfwordCtrlLayoutParams);

        LinearLayout.LayoutParams rect_up_params = new LinearLayout.LayoutParams(UiUtil.Div(315), UiUtil.Div(148));
        mPDFWordRectUp.setLayoutParams(rect_up_params);

        LinearLayout.LayoutParams rect_down_params = new LinearLayout.LayoutParams(UiUtil.Div(315), UiUtil.Div(148));
        rect_down_params.topMargin = UiUtil.Div(20);
        mPDFWordRectDown.setLayoutParams(rect_down_params);

        // In PDF/Word mode the two rectangles are the controls: the top one sends scroll_up and
        // the bottom one sends scroll_down.
        mPDFWordRectUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll(CMD_SCROLL_UP);
            }
        });
        mPDFWordRectDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll(CMD_SCROLL_DOWN);
            }
        });
        mPDFWordLayout.setVisibility(View.GONE);
    }

    /**
     * Returning false in PDF/Word mode leaves the events to the layout's normal handling. In PPT
     * mode every event is consumed, and only the vertical distance between down and up matters.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (isPDFWord()) {
            return false;
        }


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();

            // A finger moving up more than 50 pixels sends scroll_down, and moving down sends
            // scroll_up. For example, down at y=400 and up at y=300 gives 100, so scroll_down is
            // sent. Moves of 50 or less send nothing.
            if (y1 - y2 > 50) {
                scroll(CMD_SCROLL_DOWN);
            } else if (y2 - y1 > 50) {
                scroll(CMD_SCROLL_UP);
            }
        }

        return true;
    }

    /**
     * The command is sent even at a border. Reaching the first page with scroll_up or the last
     * page with scroll_down only adds a toast and lengthens the vibration to 180 ms. The vibration
     * plays even when sendCmd drops the command.
     */
    private void scroll(String cmd) {
        if (POS_BORDER_UP == mCurScrollPos && CMD_SCROLL_UP.equals(cmd)) {
            VIBRATE_DURATION = 180;
            ToastUtils.getInstance().showGlobalLong("已经是第一页");
        } else if (POS_BORDER_DOWN == mCurScrollPos && CMD_SCROLL_DOWN.equals(cmd)) {
            VIBRATE_DURATION = 180;
            ToastUtils.getInstance().showGlobalLong("已经是最后一页");
        } else {
            VIBRATE_DURATION = 60;
        }
        sendCmd(cmd);
        playVibrate();
    }

    /**
     * 震动
     */
    protected void playVibrate() {
        // The vibrator service is looked up on first use and cached; mContext comes from init.
        if (vibrator == null) {
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void sendCmd(String cmd) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - mLastSendTime;
        // A call within 100 ms of the previous call is dropped but still moves mLastSendTime. For
        // example, after a command sent at 0 ms, taps at 80 and 160 ms are both dropped, because
        // each is measured from the one before; the next command goes out only after a gap of at
        // least 100 ms.
        if (diff < interval) {
            Log.i(TAG, "sendCmd: diff < " + interval + " :" + diff);
            mLastSendTime = nowTime;
            return;
        }
        mLastSendTime = nowTime;

        String paramJson = getParamsJson();
        Log.i(TAG, "doc sendCmd: " + cmd + "--" + paramJson);

        // Commands go to the shared GlobalIOT channel rather than the iot field set through
        // setIOT. The click report then uses the appletId and appletName fields directly, which
        // hold whatever the last appletId() or appletName() call parsed.
        GlobalIOT.iot.sendCmd(cmd, "doc", paramJson, "ss-clientID-UniversalMediaPlayer");

        GlobalEvent.onClick(appletId, appletName, cmd);
    }

    private String getParamsJson() {
        // Built once and cached; needs the mGson created in init.
        if (mParamJson == null) {
            DocParams param = new DocParams();
            param.platform = "android";
            param.scale = 0.58;
            mParamJson = mGson.toJson(param);
        }

        return mParamJson;
    }

    /**
     * format and scrollPosition are read from the state's value map. A missing format falls back
     * to PPT in setCtrlLayoutState, and a missing or non-numeric scrollPosition keeps the previous
     * position. Any other failure, such as a null state, is logged and ignored.
     */
    @Override
    public void setState(State state) {
        try {
            Log.i(TAG, "setState: " + state.encode());
            mCurFormat = state.getValues().get("format");
            setCtrlLayoutState();

            try {
                String scrollPos = state.getValues().get("scrollPosition");
                if (!TextUtils.isEmpty(scrollPos)) {
                    mCurScrollPos = Integer.parseInt(scrollPos);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCtrlLayoutState() {
        // An empty or missing format defaults to PPT, so the PPT panel shows before any state
        // arrives. Before init has inflated the layout, only this default is applied.
        if (TextUtils.isEmpty(mCurFormat)) {
            mCurFormat = "PPT";
        }

        if (mLayout == null) {
            return;
        }
        if (isPDFWord()) {
            mPPTCtrlLayout.setVisibility(View.GONE);
            mPDFWordLayout.setVisibility(View.VISIBLE);
        } else {
            mPPTCtrlLayout.setVisibility(View.VISIBLE);
            mPDFWordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The match is case-insensitive, so "pdf" or "WORD" count; every other format, including PPT,
     * is handled as PPT.
     */
    private boolean isPDFWord() {
        return !TextUtils.isEmpty(mCurFormat) && ("PDF".equalsIgnoreCase(mCurFormat) ||
                "Word".equalsIgnoreCase(mCurFormat));
    }

    /**
     * Creates and acquires a full wake lock, tagged with the context's class name, only when none
     * is held, so the screen stays on while the panel is shown. Failures are silently ignored.
     */
    private final synchronized void disableScreenSaver(Context context) {
        try {
            if (mWakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                        context.getClass().getName());

                if (mWakeLock != null) {
                    mWakeLock.acquire();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases and clears the lock so the next onShow can acquire a new one. Calls without a held
     * lock do nothing.
     */
    private final synchronized void releaseScreenSaver() {
        try {
            if (mWakeLock != null) {
                mWakeLock.release();
                mWakeLock = null;
            }
        } catch (Exception e) {
        }
    }


    @Override
    public View getView() {
        return mLayout;
    }

    @Override
    public void onShow() {
        Log.i(TAG, "onShow: ");
        disableScreenSaver(mContext);
    }

    @Override
    public void onHide() {
        Log.i(TAG, "onHide: ");
        releaseScreenSaver();
    }

    @Override
    public void onDestroy() {
        releaseScreenSaver();
    }

    @Override
    public int iconResId() {
        return R.drawable.vi_scene_title_icon_doc;
    }

    @Override
    public String iconUrl() {
        return null;
    }

    @Override
    public String getName() {
        return "文档共享";
    }

    /**
     * Its path, /index, becomes appletId through parseAppletInfo in the base class.
     */
    @Override
    public String clickUri() {
        return "np://com.selsarix.smart.localdoc_guide/index";
    }
}
