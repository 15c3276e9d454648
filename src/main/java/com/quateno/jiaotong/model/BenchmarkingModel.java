/*
 * Wraps the type catalogue as a list of entries. Each entry describes one facility type by typeid,
 * name, an int type and text fields such as shape, size, length, width, area, colour, material and
 * lighting values. The outer class only exposes the list. That list has no setter, so nothing in
 * this class assigns it and it stays null unless filled from outside. Each entry has a getter and
 * setter for every field, including the device-side bitmapPath.
 */
package com.quateno.jiaotong.model;

import java.util.List;

/**
 * The facility type catalogue from /app/type/query.do, stored in the local benchmark table.
 */
public class BenchmarkingModel {

    /**
     * getList returns this same list object, so callers that modify it change the model itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Entries are plain mutable holders: every setter overwrites without checks, accepting null
     * and empty text alike.
     */
    public static class ListBean {

        /**
         * typeid and type are ints, so a missing value reads as 0 rather than null. Every other
         * field is text and reads null when absent.
         */
        private int typeid;
        private String name;
        private int type;
        private String shape;
        private String size;
        /**
         * length, width, area, radius and depth are kept as text, so nothing here checks that they
         * are numbers.
         */
        private String length;
        private String width;
        private String area;
        private String color;
        private String radius;
        private String depth;
        private String material;
        private String picture;
        private String style;
        private String content;
        private String lighttype;
        private String lightclass;
        private String istemp;
        private String standard;
        private String comment;
        /**
         * Local image path set on the device; not part of the reply.
         */
        private String bitmapPath;

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShape() {
            return shape;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getRadius() {
            return radius;
        }

        public void setRadius(String radius) {
            this.radius = radius;
        }

        public String getDepth() {
            return depth;
        }

        public void setDepth(String depth) {
            this.depth = depth;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLighttype() {
            return lighttype;
        }

        public void setLighttype(String lighttype) {
            this.lighttype = lighttype;
        }

        public String getLightclass() {
            return lightclass;
        }

        public void setLightclass(String lightclass) {
            this.lightclass = lightclass;
        }

        public String getIstemp() {
            return istemp;
        }

        public void setIstemp(String istemp) {
            this.istemp = istemp;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getBitmapPath() {
            return bitmapPath;
        }

        public void setBitmapPath(String bitmapPath) {
            this.bitmapPath = bitmapPath;
        }
    }
}
