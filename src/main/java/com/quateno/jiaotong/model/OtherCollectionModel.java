/*
 * A plain read-write record with a getter and a setter for every field, plus a toString that
 * prints them all. Every field is a String, including the coordinates, the count and the ids.
 * Callers therefore convert to and from numbers themselves, and any field not set stays null. It
 * is filled on the device through its setters, unlike the reply models beside it, which have only
 * getters.
 */
package com.quateno.jiaotong.model;

/**
 * One other facility collected on site, kept in the local other_collection table until upload.
 */
public class OtherCollectionModel {

    private String otherId;
    private String time;
    /**
     * lon and lat hold one pair of coordinates, and baidulon and baidulat hold another; nothing
     * here converts one pair into the other.
     */
    private String lon;
    private String lat;
    private String baidulon;
    private String baidulat;
    private String roadname;
    private String district;
    private String type;
    private String picture;
    /**
     * typeid is text here, while OtherFinishModel.OtherBean holds typeid and count as ints.
     */
    private String typeid;
    /**
     * Stored as text, so "3" and " 3" are different values; nothing here checks that it is a
     * number.
     */
    private String count;
    private String shapeName;
    private String sizeName;
    private String typeName;
    private String materialName;

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getTime() {
        return time;
    }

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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    /**
     * Prints every field in declaration order, each in single quotes, and a null shows as 'null'.
     * For example, a record with only otherId "7" set prints as OtherCollectionModel{otherId='7',
     * time='null', ... materialName='null'}. A new field must be added here as well, or it will
     * not appear in this output.
     */
    @Override
    public String toString() {
        return "OtherCollectionModel{" +
                "otherId='" + otherId + '\'' +
                ", time='" + time + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", baidulon='" + baidulon + '\'' +
                ", baidulat='" + baidulat + '\'' +
                ", roadname='" + roadname + '\'' +
                ", district='" + district + '\'' +
                ", type='" + type + '\'' +
                ", picture='" + picture + '\'' +
                ", typeid='" + typeid + '\'' +
                ", count='" + count + '\'' +
                ", shapeName='" + shapeName + '\'' +
                ", sizeName='" + sizeName + '\'' +
                ", typeName='" + typeName + '\'' +
                ", materialName='" + materialName + '\'' +
                '}';
    }
}
