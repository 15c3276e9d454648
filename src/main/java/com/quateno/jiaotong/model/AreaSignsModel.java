/*
 * Record for one sign entry in an area listing, bound through @JSONKey so that each key maps to a
 * same-named public field. Every field is a String except page, which nests an AreaPageModel. Ids,
 * times and picture references stay as text, so no date or number parsing happens here.
 */
package com.quateno.jiaotong.model;

import com.quateno.jiaotong.jsonParsing.BaseModel;
import com.quateno.jiaotong.jsonParsing.JSONKey;

/**
 * 
 *区域标志牌列表
 */
public class AreaSignsModel extends BaseModel{
	
	/**
	 * Separate from the pole field further down; each is bound to its own key.
	 */
	@JSONKey(keys="poleid",type=String.class)
	public String poleid;
	
	/**
	 * The only annotation here with a type other than String.class; the annotation type and the
	 * field type match, and they must stay in step if either one changes.
	 */
	@JSONKey(keys="page",type=AreaPageModel.class)
	public AreaPageModel page;
	
	@JSONKey(keys="signsid",type=String.class)
	public String signsid;
	
	@JSONKey(keys="cadpicture",type=String.class)
	public String cadpicture;
	
	@JSONKey(keys="backpicture",type=String.class)
	public String backpicture;
	
	@JSONKey(keys="typeid",type=String.class)
	public String typeid;
	
	@JSONKey(keys="type",type=String.class)
	public String type;
	
	/**
	 * Time fields such as maketime, updatetime, inputtime, cusertime and settime are kept as raw
	 * strings, with no format enforced.
	 */
	@JSONKey(keys="maketime",type=String.class)
	public String maketime;
	
	@JSONKey(keys="setincid",type=String.class)
	public String setincid;
	
	@JSONKey(keys="scard",type=String.class)
	public String scard;
	
	@JSONKey(keys="picture",type=String.class)
	public String picture;
	
	@JSONKey(keys="updatetime",type=String.class)
	public String updatetime;
	
	@JSONKey(keys="userid",type=String.class)
	public String userid;
	
	@JSONKey(keys="makeincid",type=String.class)
	public String makeincid;
	
	@JSONKey(keys="pole",type=String.class)
	public String pole;
	
	@JSONKey(keys="fixedtype",type=String.class)
	public String fixedtype;
	
	@JSONKey(keys="status",type=String.class)
	public String status;
	
	@JSONKey(keys="inputtime",type=String.class)
	public String inputtime;
	
	@JSONKey(keys="comment",type=String.class)
	public String comment;
	
	@JSONKey(keys="username",type=String.class)
	public String username;
	
	@JSONKey(keys="security",type=String.class)
	public String security;
	
	@JSONKey(keys="netheight",type=String.class)
	public String netheight;
	
	@JSONKey(keys="bug",type=String.class)
	public String bug;
	
	@JSONKey(keys="cusertime",type=String.class)
	public String cusertime;
	
	@JSONKey(keys="settime",type=String.class)
	public String settime;
	
	/**
	 * Held as text, not a boolean, so tests on it must compare strings.
	 */
	@JSONKey(keys="selected",type=String.class)
	public String selected;
}
