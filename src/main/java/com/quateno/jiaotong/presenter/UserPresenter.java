/*
 * Keeps the given IUserView in a final field and does nothing else with it.
 */
package com.quateno.jiaotong.presenter;

import com.quateno.jiaotong.view.IUserView;

/**
 * 登录页的 Presenter，持有登录页的视图接口
 */
public class UserPresenter {

    private final IUserView userView;

    public UserPresenter(IUserView userView) {
        this.userView = userView;
    }
}
