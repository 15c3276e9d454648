/*
 * Holds one page of entries together with the page information, with no setters anywhere. Entries
 * are Serializable. Since nothing in the classes assigns the fields, unfilled numbers read 0 and
 * text reads null.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class CaijiModel {

    /**
     * Reuses the page type nested in NewFacilitiesModel rather than declaring one here.
     */
    private NewFacilitiesModel.PageBean page;
    private List<ListBean> list;

    public NewFacilitiesModel.PageBean getPage() {
        return page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int taskid;
        private int type;
        private String style;
        private String file;
        private String fpicture;
        private String roadname;
        private String roadstart;
        private String roadover;
        /**
         * sendtime is a long and reads 0 when absent.
         */
        private long sendtime;
        private String suseridName;
        private String content;
        /**
         * baidulat and baidulon are text; nothing here parses them as numbers.
         */
        private String baidulat;
        private String baidulon;

        public int getTaskid() {
            return taskid;
        }

        public int getType() {
            return type;
        }

        public String getStyle() {
            return style;
        }

        public String getFile() {
            return file;
        }

        public String getFpicture() {
            return fpicture;
        }

        public String getRoadname() {
            return roadname;
        }

        public String getRoadstart() {
            return roadstart;
        }

        public String getRoadover() {
            return roadover;
        }

        public long getSendtime() {
            return sendtime;
        }

        public String getSuseridName() {
            return suseridName;
        }

        public String getContent() {
            return content;
        }

        public String getBaidulat() {
            return baidulat;
        }

        public String getBaidulon() {
            return baidulon;
        }
    }
}
