/*
 * Holds one task together with the faults recorded against it. Neither the outer class nor
 * TaskBean has setters or constructors, so nothing in them assigns their fields, which stay null
 * or 0 unless filled from outside. FaultBean lets callers change only isPass and copinion after it
 * is filled.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AuditeModel {

    private TaskBean task;
    /**
     * Declared as ArrayList rather than List, so whatever fills this field must supply an
     * ArrayList; reflection rejects other List types with IllegalArgumentException.
     */
    private ArrayList<FaultBean> fault;

    public TaskBean getTask() {
        return task;
    }

    public ArrayList<FaultBean> getFault() {
        return fault;
    }

    /**
     * Serializable, unlike the outer class, so a task can be serialized on its own. No
     * serialVersionUID is declared, so changing the fields changes the computed one, and copies
     * serialized before the change fail to load.
     */
    public static class TaskBean implements Serializable {

        private String roadname;
        private int style;
        private int type;
        /**
         * endtime and overtime are plain longs that read 0 when never filled, which cannot be told
         * apart from a real 0.
         */
        private long endtime;
        private long overtime;
        private String suseridName;
        private String incidName;
        private String euseridName;

        public String getRoadname() {
            return roadname;
        }

        public int getStyle() {
            return style;
        }

        public int getType() {
            return type;
        }

        public long getEndtime() {
            return endtime;
        }

        public long getOvertime() {
            return overtime;
        }

        public String getSuseridName() {
            return suseridName;
        }

        public String getIncidName() {
            return incidName;
        }

        public String getEuseridName() {
            return euseridName;
        }
    }

    /**
     * Also Serializable with no serialVersionUID, so the same rule about field changes applies.
     */
    public static class FaultBean implements Serializable {

        private int faultid;
        private int poleid;
        private int signsid;
        private int otherid;
        private String isPass;
        private String copinion;
        private String fpicture;
        private String opicture;
        private long utime;
        private long otime;
        private String username;
        private int content;
        private int clazz;
        private String opinion;

        public int getFaultid() {
            return faultid;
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

        public String getIsPass() {
            return isPass;
        }

        /**
         * isPass and copinion are the only writable fields, so code can record a decision on a
         * fetched fault while every other value stays as filled.
         */
        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public String getCopinion() {
            return copinion;
        }

        public void setCopinion(String copinion) {
            this.copinion = copinion;
        }

        public String getFpicture() {
            return fpicture;
        }

        public String getOpicture() {
            return opicture;
        }

        public long getUtime() {
            return utime;
        }

        public long getOtime() {
            return otime;
        }

        public String getUsername() {
            return username;
        }

        public int getContent() {
            return content;
        }

        public int getClazz() {
            return clazz;
        }

        public String getOpinion() {
            return opinion;
        }
    }
}
