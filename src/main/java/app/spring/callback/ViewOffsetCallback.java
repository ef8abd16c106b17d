package app.spring.callback;

import android.view.View;

import com.liaoinstan.springview.widget.SpringView;

/**
 * getDragLimitHeight, getDragMaxHeight and getDragSpringHeight return 0 for any view until a
 * subclass overrides them.
 */
public abstract class ViewOffsetCallback implements SpringView.DragHander {
    @Override
    public int getDragLimitHeight(View view) {
        return 0;
    }

    @Override
    public int getDragMaxHeight(View view) {
        return 0;
    }

    @Override
    public int getDragSpringHeight(View view) {
        return 0;
    }
}
