/*
 * Base fragment that holds at most one loading dialog: showLoading creates it on first use and
 * shows it if it is not already visible, dismissLoading hides and drops a dialog that is showing,
 * and onDestroyView dismisses and clears any dialog so it does not outlive the fragment's view.
 */
package com.selsarix.tvpi.base;

import androidx.fragment.app.Fragment;

import com.selsarix.publib.views.LoadingDialog;

public class BaseFragment extends Fragment {

    protected LoadingDialog mNecessaryLoadingDlg;

    public void dismissLoading() {
        if (mNecessaryLoadingDlg != null && mNecessaryLoadingDlg.isShowing()) {
            mNecessaryLoadingDlg.dismiss();
            mNecessaryLoadingDlg = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNecessaryLoadingDlg != null) {
            mNecessaryLoadingDlg.dismiss();
            mNecessaryLoadingDlg = null;
        }
    }

    public void showLoading() {
        if (mNecessaryLoadingDlg == null) {
            mNecessaryLoadingDlg = new LoadingDialog(getContext());
            mNecessaryLoadingDlg.setCancelable(true);
            mNecessaryLoadingDlg.setCanceledOnTouchOutside(false);
        }
        if (mNecessaryLoadingDlg != null && !mNecessaryLoadingDlg.isShowing()) {
            mNecessaryLoadingDlg.show();
        }
    }
}
