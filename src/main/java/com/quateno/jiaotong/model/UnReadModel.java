/*
 * Holds a list of notices, each with an id, title, time, user name and content read through
 * getters, plus one flag set on the device.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class UnReadModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * An int, so a notice without an id reads 0.
         */
        private int notid;
        private String title;
        private long currtime;
        private String userName;
        private String content;
        /**
         * Set on the device by the list's check box; not part of the reply.
         */
        private boolean check;

        public int getNotid() {
            return notid;
        }

        public String getTitle() {
            return title;
        }

        public long getCurrtime() {
            return currtime;
        }

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * The only setter; check starts false, unlike the bn flag in PublishAnnouncementModel,
         * which starts true.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
