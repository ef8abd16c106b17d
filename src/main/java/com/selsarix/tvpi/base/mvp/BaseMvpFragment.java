/*
 * Base for MVP fragments. In onCreate it fills each InjectPresenter field with a new presenter and
 * attaches the fragment to it. onCreateView inflates setLayout's layout, and onViewCreated calls
 * initViews before initData. onDestroy detaches and drops every presenter it made.
 */
package com.selsarix.tvpi.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsarix.tvpi.base.BaseFragment;
import com.selsarix.tvpi.base.mvp.inject.InjectPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that inflates the layout given by setLayout, then calls initViews and initData once
 * the view is created. Its fields marked with InjectPresenter get their presenters in onCreate,
 * attached to this fragment until onDestroy.
 */
public abstract class BaseMvpFragment extends BaseFragment implements IBaseView {

    private final List<IBasePresenter> presenters = new ArrayList<>();

    protected abstract int setLayout();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onCreateView, so presenters already exist when
        // initViews and initData run.
        injectPresenters();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(setLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IBasePresenter presenter : presenters) {
            presenter.detach();
        }
        // Clearing the list drops the fragment's references to the detached presenters.
        presenters.clear();
    }

    private void injectPresenters() {
        // Walks from the concrete class up to, but not including, BaseMvpFragment, so annotated
        // fields in intermediate subclasses are injected too.
        for (Class<?> c = getClass(); c != BaseMvpFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectPresenter.class)) {
                    continue;
                }
                try {
                    // The field's declared type must be a concrete IBasePresenter with a no-arg
                    // constructor; an interface or abstract type fails here and aborts onCreate
                    // with an IllegalStateException.
                    IBasePresenter presenter = (IBasePresenter) field.getType().getDeclaredConstructor().newInstance();
                    // getDeclaredFields includes private fields, which cannot be set without this.
                    field.setAccessible(true);
                    field.set(this, presenter);
                    presenter.attach(this);
                    presenters.add(presenter);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make presenter " + field.getType().getName(), e);
                }
            }
        }
    }
}
