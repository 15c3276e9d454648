/*
 * Holds one pole's detail: an opinion text and its signs, each sign carrying its own type
 * description. SignBean and TypeBean are Serializable, while the outer class and PoleBean are not,
 * so only signs and types can be serialized on their own. Signs can be edited through setters
 * except for signsid and status. Types allow changes to name, style and size only.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class CaijiDetailModel {

    /**
     * pole has no setter or initializer, so it is null unless filled from outside, and callers
     * must check it before reading its signs.
     */
    private PoleBean pole;

    public PoleBean getPole() {
        return pole;
    }

    public static class PoleBean {

        private String copinion;
        private List<SignBean> signs;

        public String getCopinion() {
            return copinion;
        }

        /**
         * Returns the same list, not a copy.
         */
        public List<SignBean> getSigns() {
            return signs;
        }
    }

    /**
     * Serialization needs every non-transient field's class to be serializable too, which TypeBean
     * is; a field of a non-serializable class would make it fail with NotSerializableException.
     */
    public static class SignBean implements Serializable {

        /**
         * signsid and status have no setters, so edits through this class never change a sign's id
         * or status.
         */
        private int signsid;
        private int typeid;
        private String picture;
        private String backpicture;
        private int bug;
        private String comment;
        private int direction;
        private int security;
        private int status;
        private int netheight;
        /**
         * Starts as an empty TypeBean, so getType does not return null unless something replaces
         * it from outside. Its fields are still 0 and null until filled.
         */
        private TypeBean type = new TypeBean();

        public int getSignsid() {
            return signsid;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getBackpicture() {
            return backpicture;
        }

        public void setBackpicture(String backpicture) {
            this.backpicture = backpicture;
        }

        public int getBug() {
            return bug;
        }

        public void setBug(int bug) {
            this.bug = bug;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public int getSecurity() {
            return security;
        }

        public void setSecurity(int security) {
            this.security = security;
        }

        public int getStatus() {
            return status;
        }

        public int getNetheight() {
            return netheight;
        }

        public void setNetheight(int netheight) {
            this.netheight = netheight;
        }

        public TypeBean getType() {
            return type;
        }

        /**
         * TypeBean does not override toString, so the type field prints with Object's default, a
         * class name and hash, instead of the type's fields.
         */
        @Override
        public String toString() {
            return "SignBean{" +
                    "signsid=" + signsid +
                    ", typeid=" + typeid +
                    ", picture='" + picture + '\'' +
                    ", backpicture='" + backpicture + '\'' +
                    ", bug=" + bug +
                    ", comment='" + comment + '\'' +
                    ", direction=" + direction +
                    ", security=" + security +
                    ", status=" + status +
                    ", netheight=" + netheight +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * Only name, style and size can be changed; typeid, shape and picture keep what they were
     * filled with.
     */
    public static class TypeBean implements Serializable {

        private int typeid;
        private String name;
        private String style;
        private String shape;
        private String size;
        private String picture;

        public int getTypeid() {
            return typeid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getShape() {
            return shape;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getPicture() {
            return picture;
        }
    }
}
