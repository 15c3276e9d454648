/*
 * Holds a list of count and material pairs; the list reads null and a count reads 0 when absent.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class OtherModel {

    private List<OtherBean> other;

    public List<OtherBean> getOther() {
        return other;
    }

    public static class OtherBean {

        private int count;
        private String material;

        public int getCount() {
            return count;
        }

        public String getMaterial() {
            return material;
        }
    }
}
