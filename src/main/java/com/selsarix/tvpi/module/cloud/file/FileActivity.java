/*
 * Concrete file screen whose hooks return null or zero, so it adds no category, content view or
 * action callback; the base class's null checks then skip the category texts, delete dialog and
 * callback forwarding.
 */
package com.selsarix.tvpi.module.cloud.file;

import android.os.Bundle;
import android.view.View;

import com.selsarix.smartscreen.data.cloud.FileCategory;

public class FileActivity extends BaseFileActivity<FileViewModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected FileCategory createCategory() {
        return null;
    }

    @Override
    protected FileActionCallback createListener() {
        return null;
    }
}
