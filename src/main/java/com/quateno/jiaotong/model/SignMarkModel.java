/*
 * Holds a list of count and style pairs; the whole list can be replaced through setSigns, while
 * each pair is read-only.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class SignMarkModel {

    private List<SignsBean> signs;

    public List<SignsBean> getSigns() {
        return signs;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getSigns.
     */
    public void setSigns(List<SignsBean> signs) {
        this.signs = signs;
    }

    public static class SignsBean {

        private int count;
        private String style;

        public int getCount() {
            return count;
        }

        public String getStyle() {
            return style;
        }
    }
}
