package com.selsarix.tvpi.base.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selsarix.publib.base.BaseActivity;
import com.selsarix.publib.views.LoadingDialog;
import com.selsarix.tvpi.base.mvvm.view.LoadStateViewProvide;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * An activity with a view model of the type given as VM, made in onCreate. The view model's load
 * state is shown in the view that createLoadStateViewProvide returns, or as a loading dialog.
 */
public class BaseViewModelActivity<VM extends BaseViewModel> extends BaseActivity {

    protected VM viewModel;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(BaseViewModelActivity.<VM>viewModelClass(getClass(), BaseViewModelActivity.class));
        viewModel.loadStateLiveData.observe(this, new Observer<BaseViewModel.LoadState>() {
            @Override
            public void onChanged(BaseViewModel.LoadState loadState) {
                onLoadStateChanged(loadState);
            }
        });
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * The view that shows the load state, or null for none. It is asked for on each change of the
     * state, so it may be one that only exists once the content view is set.
     */
    protected LoadStateViewProvide createLoadStateViewProvide() {
        return null;
    }

    private void onLoadStateChanged(BaseViewModel.LoadState loadState) {
        if (loadState == null) {
            return;
        }
        if (loadState == BaseViewModel.LoadState.LOADING_DIALOG) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
            return;
        }
        if (loadState != BaseViewModel.LoadState.LOADING) {
            dismissLoadingDialog();
        }
        LoadStateViewProvide provide = createLoadStateViewProvide();
        if (provide != null) {
            provide.show(loadState);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The class that a subclass of base gives for base's first type parameter, following type
     * variables through the classes between (AlbumActivity<VM> extends BaseFileActivity<VM>). A
     * variable that no subclass fixes resolves to its bound.
     */
    @SuppressWarnings("unchecked")
    static <T> Class<T> viewModelClass(Class<?> cls, Class<?> base) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = cls;
        while (c != null && c != base) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    while (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            }
            c = c.getSuperclass();
        }
        Type type = base.getTypeParameters()[0];
        while (type instanceof TypeVariable) {
            Type next = bound.get(type);
            type = next != null ? next : ((TypeVariable<?>) type).getBounds()[0];
        }
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        return (Class<T>) type;
    }
}
