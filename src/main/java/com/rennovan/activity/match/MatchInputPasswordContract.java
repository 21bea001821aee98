/*
 * Declares the view, presenter and model roles of passphrase verification; the model performs the
 * request and reports through a Retrofit Callback.
 */
package com.rennovan.activity.match;

import android.view.View;

import com.rennovan.base.IBaseView;

import retrofit2.Callback;

/**
 * APP 操作Contract
 */

public class MatchInputPasswordContract {
    public interface IView extends IBaseView {
        void OnRequestSucc();

        void OnConfirmClick(View view);
    }

    public interface IPresenter {
        void doVerifyPw(String password);
    }


    public interface IModel {
        void doVerifyPw(Callback mCallback, String password);
    }
}
