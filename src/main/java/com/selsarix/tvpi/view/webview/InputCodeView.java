/*
 * A keypad view for entering an eight-digit connection code. The ten digit buttons append their
 * tag text to a BindCodeAdapter shown in a horizontal RecyclerView, and the delete image removes
 * the last entry. The connect button hands the adapter's code to an InputCallback once the adapter
 * holds at least eight entries. The connect button's colours signal readiness: blue on reaching
 * eight, dim again after any delete.
 */
package com.selsarix.tvpi.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.selsarix.publib.utils.ToastUtil;
import com.selsarix.veldatia.virtualinput.utils.VibrateUtils;
import com.selsarix.tvpi.module.connection.adapter.BindCodeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：自定义输入连接码布局view
 */
public class InputCodeView extends LinearLayout {
    private Context context;
    private ImageView deleteImage;
    private RecyclerView codeList;
    private Button connectButton;
    private String logTag = InputCodeView.class.getSimpleName();
    /**
     * Filled in initViews in order zero to nine; setListeners walks this list, so it must run
     * after initViews.
     */
    private List<Button> numberButtons = new ArrayList<>();
    private BindCodeAdapter adapter;

    /**
     * Optional; the connect listener skips the call when it is null.
     */
    private InputCallback inputCallback;

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    public InputCodeView(Context context) {
        this(context, null);
    }

    public InputCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must run before initViews, which hands this adapter to the RecyclerView.
     */
    private void initAdapter() {
        adapter = new BindCodeAdapter();
    }

    private void setListeners() {
        for (Button button : numberButtons) {
            button.setOnClickListener(numberClickListener);
        }
        connectButton.setOnClickListener(connectClickListener);
        deleteImage.setOnClickListener(deleteClickListener);
    }

    /**
     * Appends the pressed button's tag text to the adapter. The active style is applied only on
     * the press that makes the count exactly 8: with 7 entries, one more press gives 8 and the
     * button turns blue. The delete image is shown after every digit press.
     */
    private OnClickListener numberClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(logTag, "onClick: " + view.getTag().toString());
            adapter.addCode(view.getTag().toString());
            if (adapter.getCodeCount() == 8) {
                connectButton.setBackgroundResource(DrawableRes.bg_blue_round_6);
                connectButton.setTextColor(getResources().getColor(ColorRes.white));
            }
            deleteImage.setVisibility(View.VISIBLE);
            VibrateUtils.vibrateLong();
        }
    };

    /**
     * The dim style is always restored, since removing one entry from 8 leaves 7, below the
     * connect threshold. The delete image hides only once the adapter is empty.
     */
    private OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            adapter.removeLastCode();
            connectButton.setBackgroundResource(DrawableRes.bg_white10_round_6);
            connectButton.setTextColor(getResources().getColor(ColorRes.color_white_40));
            if (adapter.getCodeCount() <= 0) {
                deleteImage.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fires the callback only with 8 or more entries; otherwise a toast asks for an 8-digit code.
     */
    private OnClickListener connectClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(logTag, "onClick: " + adapter.getCode());
            if (adapter.getCodeCount() >= 8) {
                if (inputCallback != null) {
                    inputCallback.onCodeInput(adapter.getCode());
                }
            } else {
                ToastUtil.getInstance().showShort("请输入8位数字码");
            }
        }
    };

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its inflated children.
        View view = layoutInflater.inflate(LayoutRes.input_code_view, this, true);
        deleteImage = view.findViewById(ResourceIds.back_delete_img);
        codeList = view.findViewById(ResourceIds.rl_bind_code);

        numberButtons.add(view.findViewById(ResourceIds.btn_num_zero));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_one));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_two));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_three));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_four));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_five));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_six));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_seven));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_eight));
        numberButtons.add(view.findViewById(ResourceIds.btn_num_nine));
        connectButton = view.findViewById(ResourceIds.btn_connect);

        // Horizontal and not reversed, so entered codes appear left to right in entry order.
        codeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        codeList.setAdapter(adapter);
    }

    public InputCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains here. The order matters: the adapter must exist before
     * initViews binds it, and views must be found before setListeners attaches to them.
     */
    public InputCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAdapter();
        initViews();
        setListeners();
    }

    /**
     * Receives adapter.getCode() when the user confirms a code of at least eight entries.
     */
    public interface InputCallback {
        void onCodeInput(String code);
    }
}
