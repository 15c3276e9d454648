/*
 * Holds the list of line records that one reply returns. Each record has a road name, a long time
 * value and a set of named figures, including length and area. Neither class has a constructor or
 * setters, so values exist only as they were placed in the private fields. When a value is absent,
 * the outer list and every String read null, while cusertime reads 0. Only LineBean is
 * Serializable, so a single record can go through Java serialization without its wrapper.
 */
package com.quateno.jiaotong.model;

import java.io.Serializable;
import java.util.List;

public class LineFinsihModel {

    /**
     * Null when the reply has no list, so check it before iterating or calling size.
     */
    private List<LineBean> line;

    public List<LineBean> getLine() {
        return line;
    }

    /**
     * Every field is a String or a long, so writing a LineBean with Java serialization needs no
     * other class to be Serializable.
     */
    public static class LineBean implements Serializable {

        private String roadname;
        /**
         * A primitive, so an absent value reads 0 rather than null; treat 0 as not given wherever
         * that case can occur.
         */
        private long cusertime;
        /**
         * The counts and sizes below are kept as text: a value the reply leaves out stays null.
         */
        private String hengdaoxian;
        private String gjtingkaozhan;
        private String dzqkuangxian;
        private String dzqwenzi;
        private String wanggexian;
        private String jiesuxian;
        private String daoliuxian;
        private String lingxingyugao;
        private String zxdanshixian;
        private String zxshuangshixian;
        private String zxdanxuxian;
        private String bydanxuxian;
        private String byshuangxuxian;
        private String bydanshixian;
        private String jtzhixing;
        private String jtyouzhuan;
        private String jtzuozhuan;
        private String jtzhixingzuozhuan;
        private String jtzhixingyouzhuan;
        private String jtshuangxiang;
        private String jtsanxiang;
        private String jtdiaotou;
        private String jtjzdiaotou;
        /**
         * Held as text like the counts above, so parse it before any arithmetic;
         * Double.parseDouble throws on null or on non-numeric text.
         */
        private String length;
        /**
         * Parsed the same way as length; nothing here links the two values.
         */
        private String area;

        public String getRoadname() {
            return roadname;
        }

        public long getCusertime() {
            return cusertime;
        }

        public String getHengdaoxian() {
            return hengdaoxian;
        }

        public String getGjtingkaozhan() {
            return gjtingkaozhan;
        }

        public String getDzqkuangxian() {
            return dzqkuangxian;
        }

        public String getDzqwenzi() {
            return dzqwenzi;
        }

        public String getWanggexian() {
            return wanggexian;
        }

        public String getJiesuxian() {
            return jiesuxian;
        }

        public String getDaoliuxian() {
            return daoliuxian;
        }

        public String getLingxingyugao() {
            return lingxingyugao;
        }

        public String getZxdanshixian() {
            return zxdanshixian;
        }

        public String getZxshuangshixian() {
            return zxshuangshixian;
        }

        public String getZxdanxuxian() {
            return zxdanxuxian;
        }

        public String getBydanxuxian() {
            return bydanxuxian;
        }

        public String getByshuangxuxian() {
            return byshuangxuxian;
        }

        public String getBydanshixian() {
            return bydanshixian;
        }

        public String getJtzhixing() {
            return jtzhixing;
        }

        public String getJtyouzhuan() {
            return jtyouzhuan;
        }

        public String getJtzuozhuan() {
            return jtzuozhuan;
        }

        public String getJtzhixingzuozhuan() {
            return jtzhixingzuozhuan;
        }

        public String getJtzhixingyouzhuan() {
            return jtzhixingyouzhuan;
        }

        public String getJtshuangxiang() {
            return jtshuangxiang;
        }

        public String getJtsanxiang() {
            return jtsanxiang;
        }

        public String getJtdiaotou() {
            return jtdiaotou;
        }

        public String getJtjzdiaotou() {
            return jtjzdiaotou;
        }

        public String getLength() {
            return length;
        }

        public String getArea() {
            return area;
        }
    }
}
