/*
 * Lets login code read and fill in the username and password without touching the views directly.
 */
package com.quateno.jiaotong.view;

/**
 * 登录页：用户名与密码的读写
 */
public interface IUserView {
    void setUserName(String userName);

    void setUserPassword(String userPassword);

    String getUserName();

    String getUserPassword();
}
