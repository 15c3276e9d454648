/*
 * Holds a list of count and shape pairs, read through getters only; a missing count reads 0 and a
 * missing list reads null.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class SignModel {

    private List<PoleBean> pole;

    public List<PoleBean> getPole() {
        return pole;
    }

    public static class PoleBean {

        private int count;
        private String shape;

        public int getCount() {
            return count;
        }

        public String getShape() {
            return shape;
        }
    }
}
