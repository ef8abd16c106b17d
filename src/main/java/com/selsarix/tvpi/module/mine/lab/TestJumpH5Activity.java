/*
 * Collects a name and an address in a form built in code and hands them to DiyLabRepository as a
 * new DiyLabFunctionBean. start() is the way in and puts the given type under KEY_TYPE. On the add
 * button, addFunction trims both fields and drops the request if the address is empty. It closes
 * the screen once the repository accepts the bean and shows a toast otherwise.
 */
package com.selsarix.tvpi.module.mine.lab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.tvpi.module.mine.lab.diy.DiyLabFunctionBean;
import com.selsarix.tvpi.module.mine.lab.diy.DiyLabRepository;

/**
 * The lab's H5 page entry: in the "add" mode it takes a name and an address and adds them to the
 * custom mini program list of DiyLabActivity.
 */
public class TestJumpH5Activity extends AppCompatActivity {
    private static final String KEY_TYPE = "type";

    EditText nameInput;
    EditText urlInput;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, TestJumpH5Activity.class);
        intent.putExtra(KEY_TYPE, type);
        // A context that is not an Activity, such as the application, has no task to start into,
        // so startActivity needs the new-task flag from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setHint("名称");
        urlInput = new EditText(this);
        urlInput.setHint("地址");
        Button add = new Button(this);
        add.setText("添加");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFunction();
            }
        });
        root.addView(nameInput);
        root.addView(urlInput);
        root.addView(add);
        setContentView(root);
    }

    void addFunction() {
        // Only the address is required; the name may be empty after trimming.
        String url = urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DiyLabFunctionBean bean = new DiyLabFunctionBean();
        bean.name = nameInput.getText().toString().trim();
        bean.url = url;
        // The repository's boolean decides the outcome: true closes this screen, and false keeps
        // the form open with its input intact.
        if (DiyLabRepository.INSTANCE.addFunction(bean)) {
            finish();
        } else {
            Toast.makeText(this, "已添加过", Toast.LENGTH_SHORT).show();
        }
    }
}
