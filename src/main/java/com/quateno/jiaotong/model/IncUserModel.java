/*
 * Account entry whose ten public fields are all Strings bound by @JSONKey to same-named keys, with
 * no parsing or checks.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

/**
 * 
 *账号信息列表
 */
public class IncUserModel extends BaseModel{
	@JSONKey(keys = "incid", type = String.class)
	public String incid;

	/**
	 * Held apart from incid; the two keys are bound independently.
	 */
	@JSONKey(keys = "userid", type = String.class)
	public String userid;
	
	//账户名称
	@JSONKey(keys = "name", type = String.class)
	public String name;

	@JSONKey(keys = "role", type = String.class)
	public String role;

	@JSONKey(keys = "company", type = String.class)
	public String company;

	@JSONKey(keys = "qq", type = String.class)
	public String qq;

	@JSONKey(keys = "weixinid", type = String.class)
	public String weixinid;

	//手机号
	@JSONKey(keys = "phone", type = String.class)
	public String phone;

	/**
	 * Separate from phone above; whether one is set says nothing about the other.
	 */
	@JSONKey(keys = "telephone", type = String.class)
	public String telephone;

	//性别
	@JSONKey(keys = "sex", type = String.class)
	public String sex;
}
