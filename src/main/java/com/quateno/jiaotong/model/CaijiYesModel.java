/*
 * Holds one page of pole entries with the page information. Each entry carries position, type and
 * picture values plus two long time values. Entries are Serializable. Apart from picture and
 * markpicture, which have setters, they cannot be changed once filled.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class CaijiYesModel {

    private NewFacilitiesModel.PageBean page;
    private List<ListBean> list;

    public NewFacilitiesModel.PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * No serialVersionUID is declared, so adding or removing fields changes the computed one and
     * breaks loading of entries serialized earlier.
     */
    public static class ListBean implements Serializable {

        private int poleid;
        private String roadname;
        private String lon;
        private String lat;
        private String baidulon;
        private String baidulat;
        private int postype;
        private int typeid;
        private String picture;
        private String markpicture;
        private int security;
        private int bug;
        private String comment;
        /**
         * cusertime and inputtime are separate longs that read 0 when unfilled.
         */
        private long cusertime;
        private long inputtime;
        private String style;
        private String shape;
        private String size;

        public int getPoleid() {
            return poleid;
        }

        public String getRoadname() {
            return roadname;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }

        public String getBaidulon() {
            return baidulon;
        }

        public String getBaidulat() {
            return baidulat;
        }

        public int getPostype() {
            return postype;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getPicture() {
            return picture;
        }

        public String getMarkpicture() {
            return markpicture;
        }

        /**
         * picture and markpicture are the only writable fields, so code can replace an entry's
         * picture paths while every other value stays as filled.
         */
        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setMarkpicture(String markpicture) {
            this.markpicture = markpicture;
        }

        public int getSecurity() {
            return security;
        }

        public int getBug() {
            return bug;
        }

        public String getComment() {
            return comment;
        }

        public long getCusertime() {
            return cusertime;
        }

        public long getInputtime() {
            return inputtime;
        }

        public String getStyle() {
            return style;
        }

        public String getShape() {
            return shape;
        }

        public String getSize() {
            return size;
        }
    }
}
