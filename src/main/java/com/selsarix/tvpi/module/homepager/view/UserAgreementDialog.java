/*
 * Shows a consent dialog anchored at the bottom of the screen, whose text links to the service
 * agreement and privacy policy pages. buildAgreementText appends five pieces of text and places
 * clickable and coloured spans over the two titles, adding up piece lengths to find their
 * positions. Cancel dismisses the dialog and finishes the host activity. Agree dismisses it and
 * calls the optional AgreeCallback. Touching outside does not cancel the dialog, and the back key
 * is consumed.
 */
package com.selsarix.tvpi.module.homepager.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import com.selsarix.tvpi.view.webview.SimpleWebViewActivity;

public class UserAgreementDialog extends DialogFragment {
    /**
     * Optional. When it is null, agree only dismisses the dialog.
     */
    private AgreeCallback agreeCallback;

    /**
     * The span offsets depend on the append order below. Inserting or reordering a piece means
     * recomputing every start and end.
     */
    private SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String text1 = "亲爱的用户，欢迎使用共享屏！\n为了提供优质的用户体验和客户端的正常运行，共享屏 App 需要连网并对您的部分个人信息或权限进行收集与使用，您有权拒绝或取消授权。\n在使用 App 之前，请您阅读并充分理解共享屏的";
        ssb.append(text1);

        String agreementText = "《用户协议》";
        ssb.append(agreementText);

        String connect = "和";
        ssb.append(connect);

        String privacyProtocolText = "《隐私协议》";
        ssb.append(privacyProtocolText);

        String text2 = "，了解您的用户权益与相关数据的处理方法。点击同意表示您已经充分阅读并接受以上协议内容。我们将以业界领先的信息安全保护技术，保护您的个人信息，感谢您对共享屏的信任。";
        ssb.append(text2);

        // updateDrawState does not call super, so neither the default link colour nor the
        // underline is applied. The ForegroundColorSpan below supplies the colour.
        ClickableSpan serviceAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the service agreement page in SimpleWebViewActivity and passes its title
                // along.
                Intent intent = new Intent(getContext(), SimpleWebViewActivity.class);
                intent.putExtra("url", "http://static.example/agreement/service.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // If text1 has length L, the six-character title occupies [L, L+6). The exclusive flags
        // keep text inserted at either edge out of the span.
        ssb.setSpan(serviceAgreementClick, text1.length(), text1.length() + agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(ColorRes.c_188cff));
        ssb.setSpan(foregroundColorSpan, text1.length(),
                text1.length() + agreementText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), SimpleWebViewActivity.class);
                intent.putExtra("url", "http://static.example/agreement/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Continuing the example, the one-character connector pushes the privacy title to [L+7,
        // L+13).
        ssb.setSpan(privacyPolicyClick, text1.length() + agreementText.length() + connect.length(),
                text1.length() + agreementText.length() + connect.length() + privacyProtocolText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(ColorRes.c_188cff));
        ssb.setSpan(foregroundColorSpan2, text1.length() + agreementText.length() + connect.length(),
                text1.length() + agreementText.length() + connect.length() + privacyProtocolText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.DialogActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_user_agreement, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window attributes are set here, once the dialog and its window exist. If any of the
        // three checks fails, the whole block is skipped.
        if (getDialog() != null && getDialog().getWindow() != null && getActivity() != null) {
            // Together with the back-key listener below, this leaves the two buttons as the only
            // way to close the dialog.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 显示在底部
            params.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        View cancel = view.findViewById(ResourceIds.bt_cancel);
        View agree = view.findViewById(ResourceIds.bt_agree);
        TextView tvContent = view.findViewById(ResourceIds.tv_content);
        // Without LinkMovementMethod, the ClickableSpans in the text would not receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(buildAgreementText());
        // A transparent highlight hides the colour flash on a tapped link.
        tvContent.setHighlightColor(getResources().getColor(ColorRes.transparent));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining also finishes the host activity when one is attached.
                dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closing.
                dismiss();
                if (agreeCallback != null) {
                    agreeCallback.onAgree();
                }
            }
        });

        // 屏蔽遥控器的back键
        if (getDialog() != null) {
            // Returning true consumes both the down and up events for KEYCODE_BACK. Every other
            // key returns false and is handled normally.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 屏蔽窗口的返回键
                    return (keyCode == KeyEvent.KEYCODE_BACK);
                }
            });
        }
    }

    public void setAgreeCallback(AgreeCallback agreeCallback) {
        // Only the value held when agree is clicked is used, so this may be set before or after
        // the dialog is shown.
        this.agreeCallback = agreeCallback;
    }

    public interface AgreeCallback {
        /**
         * Called once per agree click, after the dialog is dismissed.
         */
        void onAgree();
    }
}
