/*
 * Holds one sign's descriptive fields, all Strings, alongside three image path fields, with a
 * getter and setter per field and a toString. Accessors read or write the field directly, with no
 * parsing, so values such as height stay as text. No field has an initial value, so each getter
 * returns null until its setter runs.
 */
package com.quateno.jiaotong.model;

public class Sign {
	private String id;// 标志牌id
	private String name;// 标志牌名称
	private String style;// 标志牌材质
	private String size;// 标志牌规格
	private String height;// 标志牌净空高度
	private String content;// 标志牌内容
	private String orientationName;// 方向名称
	private String safetyTypeName;// 安全类型
	private String questionName;// 存在问题
	/**
	 * zhenmianBitmapPath, beimianpBitmapPath and bitmapPath are three independent strings; setting
	 * one does not change the others.
	 */
	private String zhenmianBitmapPath;
	private String beimianpBitmapPath;
	private String bitmapPath;

	public String getBitmapPath() {
		return bitmapPath;
	}

	public void setBitmapPath(String bitmapPath) {
		this.bitmapPath = bitmapPath;
	}

	/**
	 * height is text, so "2.5" and "2.50" are different strings even if they name the same height.
	 */
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOrientationName() {
		return orientationName;
	}

	public void setOrientationName(String orientationName) {
		this.orientationName = orientationName;
	}

	public String getSafetyTypeName() {
		return safetyTypeName;
	}

	public void setSafetyTypeName(String safetyTypeName) {
		this.safetyTypeName = safetyTypeName;
	}

	public String getQuestionName() {
		return questionName;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}

	public String getZhenmianBitmapPath() {
		return zhenmianBitmapPath;
	}

	public void setZhenmianBitmapPath(String zhenmianBitmapPath) {
		this.zhenmianBitmapPath = zhenmianBitmapPath;
	}

	public String getBeimianBitmapPath() {
		return beimianpBitmapPath;
	}

	public void setBeimianBitmapPath(String beimianpBitmapPath) {
		this.beimianpBitmapPath = beimianpBitmapPath;
	}

	/**
	 * Prints Sign{id='…', name='…', …} in field order; a null field shows as 'null' in quotes, for
	 * example Sign{id='null', name='null', …} for a fresh instance.
	 */
	@Override
	public String toString() {
		return "Sign{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", style='" + style + '\'' +
				", size='" + size + '\'' +
				", height='" + height + '\'' +
				", content='" + content + '\'' +
				", orientationName='" + orientationName + '\'' +
				", safetyTypeName='" + safetyTypeName + '\'' +
				", questionName='" + questionName + '\'' +
				", zhenmianBitmapPath='" + zhenmianBitmapPath + '\'' +
				", beimianpBitmapPath='" + beimianpBitmapPath + '\'' +
				", bitmapPath='" + bitmapPath + '\'' +
				'}';
	}
}
