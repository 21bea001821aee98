/*
 * Gives each MVP screen a presenter. onCreate asks the subclass for one through createPresenter
 * and attaches the activity as its view. onDestroy detaches the view before the activity itself is
 * torn down.
 */
package com.rennovan.base;

import android.os.Bundle;

/**
 * MVP 页面基类：创建 Presenter 并把页面作为 View 交给它。
 */
public abstract class BaseMVPActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseActivity implements IBaseView {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
