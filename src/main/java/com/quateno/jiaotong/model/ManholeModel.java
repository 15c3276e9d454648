/*
 * Holds two lists of named numbers: AreaBean pairs a name with a double area, and MiBean pairs a
 * name with a double mi. Either list reads null when absent, and a missing number reads 0.0.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class ManholeModel {

    private List<AreaBean> area;
    private List<MiBean> mi;

    public List<AreaBean> getArea() {
        return area;
    }

    public List<MiBean> getMi() {
        return mi;
    }

    public static class AreaBean {

        private double area;
        private String name;

        public double getArea() {
            return area;
        }

        public String getName() {
            return name;
        }
    }

    public static class MiBean {

        private double mi;
        private String name;

        public double getMi() {
            return mi;
        }

        public String getName() {
            return name;
        }
    }
}
