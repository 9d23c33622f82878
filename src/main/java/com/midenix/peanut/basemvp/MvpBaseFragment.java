package com.midenix.peanut.basemvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.flyup.ui.fragment.BaseFragment;
import com.midenix.peanut.util.IntentUtils;

/**
 * A fragment with its presenter: createPresenter makes it when the fragment is created, the
 * fragment attaches itself as its view, and detaches when it is destroyed.
 */
public abstract class MvpBaseFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /** Opens the chat with the user, who may be written to. */
    protected void onDatingActivity(String userId, String nickName) {
        IntentUtils.toChat(getActivity(), userId, null, nickName, null);
    }
}
