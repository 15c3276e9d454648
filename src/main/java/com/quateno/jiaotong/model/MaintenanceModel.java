/*
 * Holds one page of tasks with their paging data, and each task carries its own list of fault
 * records. TaskBean and FaultBean are both Serializable, and a task's fault list is an ArrayList,
 * so a task and its faults can be written together. Fields have getters only. Absent ints and
 * longs read 0, and absent Strings and lists read null.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MaintenanceModel {

    /**
     * The same PageBean type that NewFacilitiesModel and XunchaModel use, so paging is read the
     * same way across these lists.
     */
    private NewFacilitiesModel.PageBean page;
    private ArrayList<TaskBean> task;

    public NewFacilitiesModel.PageBean getPage() {
        return page;
    }

    public ArrayList<TaskBean> getTask() {
        return task;
    }

    public static class TaskBean implements Serializable {

        private int taskid;
        private String roadname;
        private long sendtime;
        private String content;
        private int style;
        private String suseridName;
        private String incidName;
        private String euseridName;
        private String cuidName;
        private long checktime;
        /**
         * An int taken from the reply, not computed here from the fault list, so it can differ
         * from getFault().size().
         */
        private int total;
        /**
         * An ArrayList, which is Serializable, so writing a TaskBean also writes its faults; each
         * FaultBean must stay Serializable for that to succeed.
         */
        private ArrayList<FaultBean> fault;

        public int getTaskid() {
            return taskid;
        }

        public String getRoadname() {
            return roadname;
        }

        public long getSendtime() {
            return sendtime;
        }

        public String getContent() {
            return content;
        }

        public int getStyle() {
            return style;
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

        public String getCuidName() {
            return cuidName;
        }

        public long getChecktime() {
            return checktime;
        }

        public int getTotal() {
            return total;
        }

        public ArrayList<FaultBean> getFault() {
            return fault;
        }
    }

    public static class FaultBean implements Serializable {

        private int faultid;
        private String roadname;
        private long utime;
        private int clazz;
        private int type;
        private String exp;
        private String fpicture;
        private String copinion;
        private String message;
        /**
         * poleid, signsid and otherid are ints, so an id the reply leaves out reads 0, not null.
         */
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

        public String getFpicture() {
            return fpicture;
        }

        public String getCopinion() {
            return copinion;
        }

        public String getMessage() {
            return message;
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
