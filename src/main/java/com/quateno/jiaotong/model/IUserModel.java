package com.quateno.jiaotong.model;

/**
 * Write-only contract. Implementers receive the user name and password but need not expose them
 * again.
 */
public interface IUserModel {
	
	/**
	 * 设置用户名
	 * @param userName 用户名
	 */
	void setUserName(String userName);
	
	/**
	 * 设置密码
	 * @param userPassword 密码
	 */
	void setUserPassword(String userPassword);

}
