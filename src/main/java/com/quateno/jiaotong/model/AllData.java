/*
 * Plain data holder for a summary response: a comment, a status and three lists of month rows, one
 * list each for other items, lines and poles. It has no JSON annotations and no logic; values are
 * set through the setters, and each getter returns the stored list itself, so changes made through
 * a returned list show up in this object. Each nested bean is one month's row. It keeps its own
 * kind's count as an int, while the other counts are plain Object fields.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class AllData {

    private String comment;
    private String status;
    /**
     * Null until setOther is called, and the same holds for line and pole, so code that loops over
     * a list must handle null first.
     */
    private List<OtherBean> other;
    private List<LineBean> line;
    private List<PoleBean> pole;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OtherBean> getOther() {
        return other;
    }

    public void setOther(List<OtherBean> other) {
        this.other = other;
    }

    public List<LineBean> getLine() {
        return line;
    }

    public void setLine(List<LineBean> line) {
        this.line = line;
    }

    public List<PoleBean> getPole() {
        return pole;
    }

    public void setPole(List<PoleBean> pole) {
        this.pole = pole;
    }

    /**
     * Month row for other items: otherCount is an int and reads 0 when never set, while poleCount,
     * signsCount and lineCount are Object and may hold null or any boxed value, so their type must
     * be checked before arithmetic.
     */
    public static class OtherBean {

        /**
         * Kept as a raw String; no month format is parsed or checked here.
         */
        private String month;
        private Object poleCount;
        private Object signsCount;
        private Object lineCount;
        private int otherCount;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public Object getPoleCount() {
            return poleCount;
        }

        public void setPoleCount(Object poleCount) {
            this.poleCount = poleCount;
        }

        public Object getSignsCount() {
            return signsCount;
        }

        public void setSignsCount(Object signsCount) {
            this.signsCount = signsCount;
        }

        public Object getLineCount() {
            return lineCount;
        }

        public void setLineCount(Object lineCount) {
            this.lineCount = lineCount;
        }

        public int getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(int otherCount) {
            this.otherCount = otherCount;
        }
    }

    /**
     * Month row for lines: lineCount is the int here, and the other three counts are Object and
     * may be null.
     */
    public static class LineBean {

        private String month;
        private Object poleCount;
        private Object signsCount;
        private Object otherCount;
        private int lineCount;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public Object getPoleCount() {
            return poleCount;
        }

        public void setPoleCount(Object poleCount) {
            this.poleCount = poleCount;
        }

        public Object getSignsCount() {
            return signsCount;
        }

        public void setSignsCount(Object signsCount) {
            this.signsCount = signsCount;
        }

        public Object getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(Object otherCount) {
            this.otherCount = otherCount;
        }

        public int getLineCount() {
            return lineCount;
        }

        public void setLineCount(int lineCount) {
            this.lineCount = lineCount;
        }
    }

    /**
     * Month row for poles: both poleCount and signsCount are ints that default to 0, while
     * lineCount and otherCount are Object and may be null.
     */
    public static class PoleBean {

        private String month;
        private int poleCount;
        private int signsCount;
        private Object lineCount;
        private Object otherCount;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getPoleCount() {
            return poleCount;
        }

        public void setPoleCount(int poleCount) {
            this.poleCount = poleCount;
        }

        public int getSignsCount() {
            return signsCount;
        }

        public void setSignsCount(int signsCount) {
            this.signsCount = signsCount;
        }

        public Object getLineCount() {
            return lineCount;
        }

        public void setLineCount(Object lineCount) {
            this.lineCount = lineCount;
        }

        public Object getOtherCount() {
            return otherCount;
        }

        public void setOtherCount(Object otherCount) {
            this.otherCount = otherCount;
        }
    }
}
