/*
 * Removes any inserted slice of text that matches a fixed character pattern: onTextChanged takes
 * the newly inserted characters, containsEmoji searches them, and a match deletes the whole slice
 * from the text being edited.
 */
package com.selsarix.tvpi.module.mine;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputWatcher implements TextWatcher {

    public EmojiInputWatcher(Context context) {
    }

    private boolean skipCheck = false;

    /**
     * One match anywhere in source is enough to return true; with skipCheck set it returns false,
     * so every insertion is kept.
     */
    private boolean containsEmoji(String source) {
        if (skipCheck) {
            return false;
        }
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]");
        Matcher emojiMatcher = emoji.matcher(source);
        return emojiMatcher.find();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Checks only when the change inserts characters. A matching slice is deleted in place, which
        // requires the text to be a SpannableStringBuilder.
        if (i2 >= 1) {
            // The slice runs from i for i2 characters: pasting "ab" at position 5 checks
            // characters 5 and 6, and removes both if either one matches.
            if (containsEmoji(charSequence.subSequence(i, i + i2).toString())) {
                SpannableStringBuilder stringBuilder = (SpannableStringBuilder) charSequence;
                stringBuilder.delete(i, i + i2);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
