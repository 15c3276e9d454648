/*
 * Holds a read-only list of entries, each with style and type ints, road name, content text and a
 * long sendtime. Only the entries are Serializable, and nothing in either class assigns their
 * fields.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class FinishModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int style;
        private int type;
        private String roadname;
        private String content;
        private long sendtime;

        public int getStyle() {
            return style;
        }

        public int getType() {
            return type;
        }

        public String getRoadname() {
            return roadname;
        }

        public String getContent() {
            return content;
        }

        public long getSendtime() {
            return sendtime;
        }
    }
}
