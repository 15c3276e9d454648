/*
 * Holds one page of records with its paging data, using the same PageBean as NewFacilitiesModel.
 * Each ListBean is Serializable, carries two long times and several text fields, and has one
 * setter, for username.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class XunchaModel {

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
         * An int id that reads 0 when absent.
         */
        private int patid;
        private String title;
        private long ctime;
        private long otime;
        private String username;
        private String cusername;
        private String route;
        /**
         * Spelled as the reply's key.
         */
        private String centent;
        /**
         * Text, not a number, so parse it before adding mileages together.
         */
        private String mileage;

        public int getPatid() {
            return patid;
        }

        public String getTitle() {
            return title;
        }

        public long getCtime() {
            return ctime;
        }

        public long getOtime() {
            return otime;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The only setter, so username can be replaced on the device while cusername and the other
         * fields stay as read.
         */
        public void setUsername(String username) {
            this.username = username;
        }

        public String getCusername() {
            return cusername;
        }

        public String getRoute() {
            return route;
        }

        public String getCentent() {
            return centent;
        }

        public String getMileage() {
            return mileage;
        }
    }
}
