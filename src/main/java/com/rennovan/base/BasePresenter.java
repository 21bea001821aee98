/*
 * Holds one view reference between attachView and detachView. getView returns null before the
 * first attach and after every detach, so presenter code must check it.
 */
package com.rennovan.base;

/**
 * Presenter 基类，持有页面（View）。
 */
public class BasePresenter<V> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
