/*
 * Holds ten private String fields reached through plain getters and setters, plus a toString that
 * prints field values as name='value' pairs.
 */
package com.quateno.jiaotong.model;

public class SignSubmitModel {
	private String typeid;
	/**
	 * pictrue and backpicture are separate strings; each setter writes only its own field.
	 */
	private String pictrue;
	private String backpicture;
	private String direction;
	private String security;
	private String bug;
	private String comment;
	private String signid;
	private String time;
	/**
	 * netheight is held as text like every other field, so a value such as "4.5" is not checked to
	 * be a number.
	 */
	private String netheight;

	/**
	 * Builds SignSubmitModel{typeid='…', pictrue='…', …}; a null field appears as 'null' in
	 * quotes, so a fresh object begins SignSubmitModel{typeid='null', pictrue='null'.
	 */
	@Override
	public String toString() {
		return "SignSubmitModel{" +
				"typeid='" + typeid + '\'' +
				", pictrue='" + pictrue + '\'' +
				", backpicture='" + backpicture + '\'' +
				", direction='" + direction + '\'' +
				", security='" + security + '\'' +
				", bug='" + bug + '\'' +
				", comment='" + comment + '\'' +
				", signid='" + signid + '\'' +
				", time='" + time + '\'' +
				'}';
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getPictrue() {
		return pictrue;
	}

	public void setPictrue(String pictrue) {
		this.pictrue = pictrue;
	}

	public String getBackpicture() {
		return backpicture;
	}

	public void setBackpicture(String backpicture) {
		this.backpicture = backpicture;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public String getBug() {
		return bug;
	}

	public void setBug(String bug) {
		this.bug = bug;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSignid() {
		return signid;
	}

	public void setSignid(String signid) {
		this.signid = signid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Returns netheight as set, or null if setNetheight has not been called.
	 */
	public String getNetheight() {
		return netheight;
	}

	public void setNetheight(String netheight) {
		this.netheight = netheight;
	}
}
