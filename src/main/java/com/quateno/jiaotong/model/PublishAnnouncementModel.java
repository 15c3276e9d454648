/*
 * Holds a list of notices reached through two levels, getNotic().getList(), and either step reads
 * null when absent. Each ListBean has getters for its reply values and one read-write flag that
 * lives only on the device.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class PublishAnnouncementModel {

    private NoticBean notic;

    public NoticBean getNotic() {
        return notic;
    }

    public static class NoticBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int notid;
            private String title;
            private String content;
            private long currtime;
            /**
             * Set on the device: true while the row is not selected for deletion.
             */
            private boolean bn = true;

            public int getNotid() {
                return notid;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getCurrtime() {
                return currtime;
            }

            public boolean isBn() {
                return bn;
            }

            /**
             * The only setter; changing it marks a row without touching notid, title, content or
             * currtime.
             */
            public void setBn(boolean bn) {
                this.bn = bn;
            }
        }
    }
}
