package com.selsarix.tvpi.base.mvvm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selsarix.tvpi.base.BaseFragment;
import com.selsarix.tvpi.base.mvvm.view.LoadStateViewProvide;

/**
 * A fragment with a view model of the type given as VM, made in onCreate. While the view exists,
 * the view model's load state is shown in the view that createLoadStateViewProvide returns, or
 * as a loading dialog.
 */
public class BaseViewModelFragment<VM extends BaseViewModel> extends BaseFragment {

    protected VM viewModel;

    /**
     * The activity this fragment is attached to, set in onAttach.
     */
    protected FragmentActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BaseViewModelActivity.<VM>viewModelClass(getClass(), BaseViewModelFragment.class));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.loadStateLiveData.observe(getViewLifecycleOwner(), new Observer<BaseViewModel.LoadState>() {
            @Override
            public void onChanged(BaseViewModel.LoadState loadState) {
                onLoadStateChanged(loadState);
            }
        });
    }

    /**
     * The view that shows the load state, or null for none. It is asked for on each change of the
     * state while the view exists.
     */
    protected LoadStateViewProvide createLoadStateViewProvide() {
        return null;
    }

    private void onLoadStateChanged(BaseViewModel.LoadState loadState) {
        if (loadState == null) {
            return;
        }
        if (loadState == BaseViewModel.LoadState.LOADING_DIALOG) {
            showLoading();
            return;
        }
        if (loadState != BaseViewModel.LoadState.LOADING) {
            dismissLoading();
        }
        LoadStateViewProvide provide = createLoadStateViewProvide();
        if (provide != null) {
            provide.show(loadState);
        }
    }
}
