/*
 * Declares the single unsubscribe call that implementing presenters must provide.
 */
package com.lorvitix.solnotra.presenter;

public interface IBasePresenter {

    void unsubscribe();
}
