/*
 * Paging block bound through @JSONKey, where each field pairs with a same-named key and is held as
 * a String, so page numbers and counts must be parsed before any arithmetic.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

/**
 * 
 *区域分页模型
 */
public class AreaPageModel extends BaseModel {
	
	@JSONKey(keys="currentPage",type=String.class)
	public String currentPage;
	
	@JSONKey(keys="currentResult",type=String.class)
	public String currentResult;
	
	@JSONKey(keys="entityOrField",type=String.class)
	public String entityOrField;
	
	@JSONKey(keys="showCount",type=String.class)
	public String showCount;
	
	@JSONKey(keys="totalPage",type=String.class)
	public String totalPage;
	
	@JSONKey(keys="totalResult",type=String.class)
	public String totalResult;
}
