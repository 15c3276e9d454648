/*
 * Holds one collected record as thirty-six private String fields: the lon/lat and
 * baidulon/baidulat pairs, road and note text, a long block of further named entries, then length,
 * area and lineId. Each field is reached only through its getter and setter, which read or write
 * it with no parsing or checks. The class implements Serializable, so an instance can go through
 * Java object serialization. Nothing in it depends on the order in which setters are called.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;

public class LineCollectModel implements Serializable {
	/**
	 * time is kept as plain text; no format is enforced, so whatever string a caller sets is what
	 * getTime and toString give back.
	 */
	private String time;
	/**
	 * lon and lat are Strings, not numbers, so a value like "116.40" stays exactly as written and
	 * any arithmetic needs the caller to parse it first.
	 */
	private String lon;
	private String lat;
	/**
	 * baidulon and baidulat are stored beside lon and lat but independently; setting one pair
	 * never updates or checks the other.
	 */
	private String baidulon;
	private String baidulat;
	private String roadname;
	private String comment;
	private String draw;
	private String picture;

	/**
	 * Sixteen String fields follow, from hengdaoxian to jtzhixing; each has one getter/setter pair
	 * and one toString entry, and the class keeps no rule linking their values.
	 */
	private String hengdaoxian;
	private String wenzibiaoji;
	private String gjtingkaozhan;
	private String dzqkuangxian;
	private String dzqwenzi;
	private String wanggexian;
	private String jiesuxian;
	private String daoliuxian;
	private String lingxingyugao;
	private String zxdanshixian;
	private String zxshuangshixian;
	private String zxdanxuxian;
	private String bydanxuxian;
	private String byshuangxuxian;
	private String bydanshixian;
	private String jtzhixing;

	/**
	 * This group and the jtshuangxiang to jtjzdiaotou group below are set apart only by blank
	 * lines; the code treats them exactly like the fields above.
	 */
	private String jtyouzhuan;
	private String jtzuozhuan;
	private String jtzhixingzuozhuan;
	private String jtzhixingyouzhuan;

	private String jtshuangxiang;
	private String jtsanxiang;
	private String jtdiaotou;
	private String jtjzdiaotou;

	/**
	 * length and area are text too, so equals on them compares characters: "12.5" and "12.50"
	 * count as different values even though they parse to the same number.
	 */
	private String length;
	private String area;
	private String lineId;

	/**
	 * Builds LineCollectModel{name='value', ...} with every field in declaration order. An unset
	 * field prints as 'null' in quotes, so a null time and time set to the string "null" look the
	 * same. Example: with only lon set to "116.3", the output starts LineCollectModel{time='null',
	 * lon='116.3', lat='null'.
	 */
	@Override
	public String toString() {
		return "LineCollectModel{" +
				"time='" + time + '\'' +
				", lon='" + lon + '\'' +
				", lat='" + lat + '\'' +
				", baidulon='" + baidulon + '\'' +
				", baidulat='" + baidulat + '\'' +
				", roadname='" + roadname + '\'' +
				", comment='" + comment + '\'' +
				", draw='" + draw + '\'' +
				", picture='" + picture + '\'' +
				", hengdaoxian='" + hengdaoxian + '\'' +
				", wenzibiaoji='" + wenzibiaoji + '\'' +
				", gjtingkaozhan='" + gjtingkaozhan + '\'' +
				", dzqkuangxian='" + dzqkuangxian + '\'' +
				", dzqwenzi='" + dzqwenzi + '\'' +
				", wanggexian='" + wanggexian + '\'' +
				", jiesuxian='" + jiesuxian + '\'' +
				", daoliuxian='" + daoliuxian + '\'' +
				", lingxingyugao='" + lingxingyugao + '\'' +
				", zxdanshixian='" + zxdanshixian + '\'' +
				", zxshuangshixian='" + zxshuangshixian + '\'' +
				", zxdanxuxian='" + zxdanxuxian + '\'' +
				", bydanxuxian='" + bydanxuxian + '\'' +
				", byshuangxuxian='" + byshuangxuxian + '\'' +
				", bydanshixian='" + bydanshixian + '\'' +
				", jtzhixing='" + jtzhixing + '\'' +
				", jtyouzhuan='" + jtyouzhuan + '\'' +
				", jtzuozhuan='" + jtzuozhuan + '\'' +
				", jtzhixingzuozhuan='" + jtzhixingzuozhuan + '\'' +
				", jtzhixingyouzhuan='" + jtzhixingyouzhuan + '\'' +
				", jtshuangxiang='" + jtshuangxiang + '\'' +
				", jtsanxiang='" + jtsanxiang + '\'' +
				", jtdiaotou='" + jtdiaotou + '\'' +
				", jtjzdiaotou='" + jtjzdiaotou + '\'' +
				", length='" + length + '\'' +
				", area='" + area + '\'' +
				", lineId='" + lineId + '\'' +
				'}';
	}

	/**
	 * Getters return the stored reference directly and give null for any field whose setter has
	 * not run, since no field has an initial value.
	 */
	public String getTime() {
		return time;
	}

	/**
	 * Setters overwrite the field with no check; null and empty strings are accepted, and calling
	 * a setter twice keeps only the later value.
	 */
	public void setTime(String time) {
		this.time = time;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getBaidulon() {
		return baidulon;
	}

	public void setBaidulon(String baidulon) {
		this.baidulon = baidulon;
	}

	public String getBaidulat() {
		return baidulat;
	}

	public void setBaidulat(String baidulat) {
		this.baidulat = baidulat;
	}

	public String getRoadname() {
		return roadname;
	}

	public void setRoadname(String roadname) {
		this.roadname = roadname;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDraw() {
		return draw;
	}

	public void setDraw(String draw) {
		this.draw = draw;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getHengdaoxian() {
		return hengdaoxian;
	}

	public void setHengdaoxian(String hengdaoxian) {
		this.hengdaoxian = hengdaoxian;
	}

	public String getWenzibiaoji() {
		return wenzibiaoji;
	}

	public void setWenzibiaoji(String wenzibiaoji) {
		this.wenzibiaoji = wenzibiaoji;
	}

	public String getGjtingkaozhan() {
		return gjtingkaozhan;
	}

	public void setGjtingkaozhan(String gjtingkaozhan) {
		this.gjtingkaozhan = gjtingkaozhan;
	}

	public String getDzqkuangxian() {
		return dzqkuangxian;
	}

	public void setDzqkuangxian(String dzqkuangxian) {
		this.dzqkuangxian = dzqkuangxian;
	}

	public String getDzqwenzi() {
		return dzqwenzi;
	}

	public void setDzqwenzi(String dzqwenzi) {
		this.dzqwenzi = dzqwenzi;
	}

	public String getWanggexian() {
		return wanggexian;
	}

	public void setWanggexian(String wanggexian) {
		this.wanggexian = wanggexian;
	}

	public String getJiesuxian() {
		return jiesuxian;
	}

	public void setJiesuxian(String jiesuxian) {
		this.jiesuxian = jiesuxian;
	}

	public String getDaoliuxian() {
		return daoliuxian;
	}

	public void setDaoliuxian(String daoliuxian) {
		this.daoliuxian = daoliuxian;
	}

	public String getLingxingyugao() {
		return lingxingyugao;
	}

	public void setLingxingyugao(String lingxingyugao) {
		this.lingxingyugao = lingxingyugao;
	}

	public String getZxdanshixian() {
		return zxdanshixian;
	}

	public void setZxdanshixian(String zxdanshixian) {
		this.zxdanshixian = zxdanshixian;
	}

	public String getZxshuangshixian() {
		return zxshuangshixian;
	}

	public void setZxshuangshixian(String zxshuangshixian) {
		this.zxshuangshixian = zxshuangshixian;
	}

	public String getZxdanxuxian() {
		return zxdanxuxian;
	}

	public void setZxdanxuxian(String zxdanxuxian) {
		this.zxdanxuxian = zxdanxuxian;
	}

	public String getBydanxuxian() {
		return bydanxuxian;
	}

	public void setBydanxuxian(String bydanxuxian) {
		this.bydanxuxian = bydanxuxian;
	}

	public String getByshuangxuxian() {
		return byshuangxuxian;
	}

	public void setByshuangxuxian(String byshuangxuxian) {
		this.byshuangxuxian = byshuangxuxian;
	}

	public String getBydanshixian() {
		return bydanshixian;
	}

	public void setBydanshixian(String bydanshixian) {
		this.bydanshixian = bydanshixian;
	}

	public String getJtzhixing() {
		return jtzhixing;
	}

	public void setJtzhixing(String jtzhixing) {
		this.jtzhixing = jtzhixing;
	}

	public String getJtyouzhuan() {
		return jtyouzhuan;
	}

	public void setJtyouzhuan(String jtyouzhuan) {
		this.jtyouzhuan = jtyouzhuan;
	}

	public String getJtzuozhuan() {
		return jtzuozhuan;
	}

	public void setJtzuozhuan(String jtzuozhuan) {
		this.jtzuozhuan = jtzuozhuan;
	}

	public String getJtzhixingzuozhuan() {
		return jtzhixingzuozhuan;
	}

	public void setJtzhixingzuozhuan(String jtzhixingzuozhuan) {
		this.jtzhixingzuozhuan = jtzhixingzuozhuan;
	}

	public String getJtzhixingyouzhuan() {
		return jtzhixingyouzhuan;
	}

	public void setJtzhixingyouzhuan(String jtzhixingyouzhuan) {
		this.jtzhixingyouzhuan = jtzhixingyouzhuan;
	}

	public String getJtshuangxiang() {
		return jtshuangxiang;
	}

	public void setJtshuangxiang(String jtshuangxiang) {
		this.jtshuangxiang = jtshuangxiang;
	}

	public String getJtsanxiang() {
		return jtsanxiang;
	}

	public void setJtsanxiang(String jtsanxiang) {
		this.jtsanxiang = jtsanxiang;
	}

	public String getJtdiaotou() {
		return jtdiaotou;
	}

	public void setJtdiaotou(String jtdiaotou) {
		this.jtdiaotou = jtdiaotou;
	}

	public String getJtjzdiaotou() {
		return jtjzdiaotou;
	}

	public void setJtjzdiaotou(String jtjzdiaotou) {
		this.jtjzdiaotou = jtjzdiaotou;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLineId() {
		return lineId;
	}

	/**
	 * lineId is written as given; this class neither generates it nor checks that two instances
	 * use different ids.
	 */
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
}
