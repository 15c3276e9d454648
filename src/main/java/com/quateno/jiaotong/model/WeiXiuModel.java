/*
 * Holds a list of tasks, each with only a long send time and a content text; a missing time reads
 * 0.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class WeiXiuModel {

    private List<TaskBean> task;

    public List<TaskBean> getTask() {
        return task;
    }

    public static class TaskBean {

        private long sendtime;
        private String content;

        public long getSendtime() {
            return sendtime;
        }

        public String getContent() {
            return content;
        }
    }
}
