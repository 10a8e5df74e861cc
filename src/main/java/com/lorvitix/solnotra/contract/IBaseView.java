/*
 * Common view callbacks that the contract views extend: toasts by text or resource id, a loading
 * indicator, and errors.
 */
package com.lorvitix.solnotra.contract;

/**
 * @description 基础ui接口
 */
public interface IBaseView {
    void showToast(CharSequence tip);
    void showToast(int tipResId);
    void showLoading();
    void dismissLoading();
    void onError(Throwable t);
}
