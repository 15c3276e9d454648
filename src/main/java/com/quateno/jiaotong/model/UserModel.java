/*
 * Implements IUserModel; both setters have empty bodies and store nothing.
 */
package com.quateno.jiaotong.model;

public class UserModel implements IUserModel {
	@Override
	public void setUserName(String userName) {

	}

	@Override
	public void setUserPassword(String userPassword) {

	}
}
