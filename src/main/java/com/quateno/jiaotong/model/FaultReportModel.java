/*
 * Holds one page of fault entries and the page information. Each entry is read-only and
 * Serializable. It carries the road name, a long utime, int clazz, type, content and status
 * values, several message texts, picture and voice values, two coordinate pairs, and poleid,
 * signsid and otherid.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class FaultReportModel {

    private NewFacilitiesModel.PageBean page;
    private List<ListBean> list;

    public NewFacilitiesModel.PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        /**
         * Every int field reads 0 when unfilled, which cannot be told apart from a real 0.
         */
        private int faultid;
        private String roadname;
        private long utime;
        private int clazz;
        private int type;
        private String exp;
        private String voice;
        private int content;
        /**
         * message, ymessage and jmessage are three independent text fields; nothing here chooses
         * between them.
         */
        private String message;
        private String ymessage;
        private String jmessage;
        private String fpicture;
        private int status;
        /**
         * lon/lat and baidulon/baidulat are kept side by side as text, with no conversion between
         * them.
         */
        private String lon;
        private String lat;
        private String baidulon;
        private String baidulat;
        private int poleid;
        private int signsid;
        private int otherid;

        public int getFaultid() {
            return faultid;
        }

        public String getRoadname() {
            return roadname;
        }

        public long getUtime() {
            return utime;
        }

        public int getClazz() {
            return clazz;
        }

        public int getType() {
            return type;
        }

        public String getExp() {
            return exp;
        }

        public String getVoice() {
            return voice;
        }

        public int getContent() {
            return content;
        }

        public String getMessage() {
            return message;
        }

        public String getYmessage() {
            return ymessage;
        }

        public String getJmessage() {
            return jmessage;
        }

        public String getFpicture() {
            return fpicture;
        }

        public int getStatus() {
            return status;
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

        public int getPoleid() {
            return poleid;
        }

        public int getSignsid() {
            return signsid;
        }

        public int getOtherid() {
            return otherid;
        }
    }
}
