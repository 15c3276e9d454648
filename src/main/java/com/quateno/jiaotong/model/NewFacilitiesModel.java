/*
 * Holds one page of task records together with the paging data that describes it. MaintenanceModel
 * and XunchaModel also use PageBean, so changing its fields changes how those pages are read too.
 * ListBean is Serializable and holds only primitives and Strings, so a single record can be
 * written out without the page around it. Only the page has a setter; every other value comes from
 * the private fields as they were placed there.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewFacilitiesModel {

    private PageBean page;
    private ArrayList<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    /**
     * The only setter in the file; the list and each record's fields cannot be changed through
     * these classes.
     */
    public void setPage(PageBean page) {
        this.page = page;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Not Serializable, unlike ListBean, so keep it out of anything written with Java
     * serialization.
     */
    public static class PageBean {

        /**
         * Four ints, each 0 when absent; nothing here checks that totalPage agrees with
         * totalResult and showCount.
         */
        private int totalPage;
        private int currentResult;
        private int showCount;
        private int totalResult;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentResult() {
            return currentResult;
        }

        public int getShowCount() {
            return showCount;
        }

        public int getTotalResult() {
            return totalResult;
        }
    }

    public static class ListBean implements Serializable {

        private int taskid;
        private int type;
        private int style;
        private int status;
        private String roadname;
        /**
         * sendtime and checktime are longs and read 0 when absent.
         */
        private long sendtime;
        private long checktime;
        private String suseridName;
        private String euseridName;
        private String incidName;
        private String cuidName;
        private String content;
        private int total;
        /**
         * baidulat and baidulon are text, so parse them before using them as numbers; each is null
         * when absent.
         */
        private String baidulat;
        private String baidulon;
        private String file;
        private String epicture;
        private String copinion;
        private String jopinion;
        private String yopinion;
        private String auditext;
        private String appcontent;

        public int getTaskid() {
            return taskid;
        }

        public int getType() {
            return type;
        }

        public int getStyle() {
            return style;
        }

        public int getStatus() {
            return status;
        }

        public String getRoadname() {
            return roadname;
        }

        public long getSendtime() {
            return sendtime;
        }

        public long getChecktime() {
            return checktime;
        }

        public String getSuseridName() {
            return suseridName;
        }

        public String getEuseridName() {
            return euseridName;
        }

        public String getIncidName() {
            return incidName;
        }

        public String getCuidName() {
            return cuidName;
        }

        public String getContent() {
            return content;
        }

        public int getTotal() {
            return total;
        }

        public String getBaidulat() {
            return baidulat;
        }

        public String getBaidulon() {
            return baidulon;
        }

        public String getFile() {
            return file;
        }

        public String getEpicture() {
            return epicture;
        }

        public String getCopinion() {
            return copinion;
        }

        public String getJopinion() {
            return jopinion;
        }

        public String getYopinion() {
            return yopinion;
        }

        public String getAuditext() {
            return auditext;
        }

        public String getAppcontent() {
            return appcontent;
        }
    }
}
