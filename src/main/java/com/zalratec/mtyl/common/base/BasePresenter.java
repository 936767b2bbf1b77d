/*
 * Contract for presenters: start work, attach a view, and dispose subscriptions.
 */
package com.zalratec.mtyl.common.base;

import androidx.annotation.NonNull;

public interface BasePresenter {

    void start();

    void attachView(@NonNull BaseView view);

    /** Disposes all subscriptions. */
    void unsubscribe();
}
