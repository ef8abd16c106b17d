/*
 * Shows the movie product screen: it sets up the window helper, uses a new MovieProductView as the
 * whole content, then builds a presenter from that view and the activity and calls start() on it.
 * The view must exist before the presenter that receives it.
 */
package com.selsarix.movie;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selsarix.movie.product.presenter.MovieProductPresenter;
import com.selsarix.movie.product.presenter.MovieProductPresenterImpl;
import com.selsarix.movie.product.view.MovieProductView;
import com.selsarix.movie.utils.MovieWindowHelper;

public class MovieProductActivity extends AppCompatActivity {
    MovieProductPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MovieWindowHelper.init(this);

        MovieProductView productView = new MovieProductView(this);
        setContentView(productView);

        presenter = new MovieProductPresenterImpl(productView, this);

        presenter.start();
    }
}
