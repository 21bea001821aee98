/*
 * Progress hooks a view exposes, so a presenter can start and end a loading state.
 */
package com.rennovan.base;

public interface IBaseView {
    void showProgress();

    void finishProgress();
}
