/*
 * Holds every value of one pole entry as text, including coordinates, picture paths and type
 * fields, plus the list of sign entries that belong to it. Each field has a getter and a setter,
 * except style, shape and size. Those three have setters only and are read back solely through
 * toString. Beyond the accessors the class has no behaviour, and its setters accept any value,
 * null and empty text included.
 */
package com.quateno.jiaotong.model;

import java.util.List;

/**
 * One pole collected on site with its signs, kept in the local benchmarksubmit table until upload.
 */
public class BenchmarkSubmitModel {

    /**
     * The id is plain text; nothing in this class generates or checks it, so an entry can sit here
     * with a null id.
     */
    private String benchmarkSubmitId;
    private String time;
    /**
     * lon/lat and baidulon/baidulat are separate pairs of text values. Nothing here converts
     * between them or checks that they parse as numbers.
     */
    private String lon;
    private String lat;
    private String baidulon;
    private String baidulat;
    private String roadname;
    private String posttype;
    private String pileno;
    private String typeid;
    private String picture;
    private String markpicture;
    private String security;
    private String bug;
    private String comment;
    private String direction;
    private String direction_pileno;
    /**
     * signId is held apart from the entries in signSubmitModelList, and this class does not keep
     * the two in step.
     */
    private String signId;
    /**
     * style, shape and size can be written but have no getters, so code that needs them back
     * cannot read them from this class; they do appear in toString.
     */
    private String style;
    private String shape;
    private String size;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through this model. The field is null until set.
     */
    private List<SignSubmitModel> signSubmitModelList;

    public String getBenchmarkSubmitId() {
        return benchmarkSubmitId;
    }

    public void setBenchmarkSubmitId(String benchmarkSubmitId) {
        this.benchmarkSubmitId = benchmarkSubmitId;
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

    public String getPosttype() {
        return posttype;
    }

    public void setPosttype(String posttype) {
        this.posttype = posttype;
    }

    public String getPileno() {
        return pileno;
    }

    public void setPileno(String pileno) {
        this.pileno = pileno;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getMarkpicture() {
        return markpicture;
    }

    public void setMarkpicture(String markpicture) {
        this.markpicture = markpicture;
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

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection_pileno() {
        return direction_pileno;
    }

    public void setDirection_pileno(String direction_pileno) {
        this.direction_pileno = direction_pileno;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<SignSubmitModel> getSignSubmitModelList() {
        return signSubmitModelList;
    }

    public void setSignSubmitModelList(List<SignSubmitModel> signSubmitModelList) {
        this.signSubmitModelList = signSubmitModelList;
    }

    /**
     * Each text field is wrapped in single quotes, so a null field and the text "null" print the
     * same, as benchmarkSubmitId='null'. The sign list is printed through List.toString, which
     * calls each entry's toString.
     */
    @Override
    public String toString() {
        return "BenchmarkSubmitModel{" +
                "benchmarkSubmitId='" + benchmarkSubmitId + '\'' +
                ", time='" + time + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", baidulon='" + baidulon + '\'' +
                ", baidulat='" + baidulat + '\'' +
                ", roadname='" + roadname + '\'' +
                ", posttype='" + posttype + '\'' +
                ", pileno='" + pileno + '\'' +
                ", typeid='" + typeid + '\'' +
                ", picture='" + picture + '\'' +
                ", markpicture='" + markpicture + '\'' +
                ", security='" + security + '\'' +
                ", bug='" + bug + '\'' +
                ", comment='" + comment + '\'' +
                ", direction='" + direction + '\'' +
                ", direction_pileno='" + direction_pileno + '\'' +
                ", signId='" + signId + '\'' +
                ", style='" + style + '\'' +
                ", shape='" + shape + '\'' +
                ", size='" + size + '\'' +
                ", signSubmitModelList=" + signSubmitModelList +
                '}';
    }
}
