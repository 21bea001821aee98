/*
 * Single callback a screen implements so other code can trigger the verification prompt.
 */
package com.rennovan.base;

/**
 * 未实名认证时，弹出去认证的询问框。
 */
public interface IShowAskVerifyDialog {
    void showAskVerifyDialog();
}
