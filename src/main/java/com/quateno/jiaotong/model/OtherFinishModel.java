/*
 * Holds the finished records of other facilities from a reply, read through getters only.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class OtherFinishModel {

    private List<OtherBean> other;

    public List<OtherBean> getOther() {
        return other;
    }

    /**
     * Serializable with only a String, a long and ints, so one record can be written on its own.
     * Here type, typeid and count are ints and read 0 when absent, unlike the String fields of
     * OtherCollectionModel.
     */
    public static class OtherBean implements Serializable {

        private String roadname;
        private long cusertime;
        private String picture;
        private int type;
        private int typeid;
        private int count;

        public String getRoadname() {
            return roadname;
        }

        public long getCusertime() {
            return cusertime;
        }

        public String getPicture() {
            return picture;
        }

        public int getType() {
            return type;
        }

        public int getTypeid() {
            return typeid;
        }

        public int getCount() {
            return count;
        }
    }
}
