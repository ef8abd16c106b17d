package app.spring.callback;

import android.view.View;

import com.liaoinstan.springview.widget.SpringView;

/**
 * b, c and d return 0 for any view until a subclass overrides them.
 */
public abstract class ViewOffsetCallback implements SpringView.e {
    @Override
    public int b(View view) {
        return 0;
    }

    @Override
    public int c(View view) {
        return 0;
    }

    @Override
    public int d(View view) {
        return 0;
    }
}
