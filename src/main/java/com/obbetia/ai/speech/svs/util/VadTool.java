/*
 * Counts empty recognition results that come before the first non-empty one, and reports true once
 * more than 100 have been seen.
 */
package com.obbetia.ai.speech.svs.util;

import android.text.TextUtils;

public class VadTool {
    private int emptyResultTimes = 0;
    private static final int startEmptyTimes = 100;
    private boolean hasReturnResult;

    public VadTool() {
    }

    /**
     * A null tool always gives false.
     */
    public static boolean check(VadTool vadTool, String result) {
        return vadTool == null ? false : vadTool.check(result);
    }

    private boolean check(String result) {
        if (TextUtils.isEmpty(result)) {
            if (!this.hasReturnResult) {
                ++this.emptyResultTimes;
            }
        } else {
            this.hasReturnResult = true;
        }

        // The literal 100 equals startEmptyTimes. After the first non-empty result the count
        // stops, so a tool that saw 101 empty results first keeps returning true, while one that
        // saw 100 or fewer returns false from then on.
        return this.emptyResultTimes > 100;
    }
}
