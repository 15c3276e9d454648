/*
 * Summary response holding int totals for line, pole, other and signs, a comment and a status
 * string, and a nested TaskBean of task counters. Each total is a primitive int, so a total that
 * was never set reads as 0 and cannot be told apart from a real zero. Only task, comment and
 * status can be null. Nothing here checks or derives values; state changes only through the paired
 * setters.
 */
package com.quateno.jiaotong.model;

public class HomeIndexModel {

    /**
     * Null until setTask runs; getTask returns this same instance, so calling setters on it
     * changes this model.
     */
    private TaskBean task;
    /**
     * No range check is made, so negative values are stored exactly as given.
     */
    private int line;
    private String comment;
    private int pole;
    private int other;
    /**
     * Free-text status; no value is checked or mapped here.
     */
    private String status;
    private int signs;

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public int getSigns() {
        return signs;
    }

    public void setSigns(int signs) {
        this.signs = signs;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getPole() {
        return pole;
    }

    public void setPole(int pole) {
        this.pole = pole;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Flat set of twenty-two independent int counters, each with its own getter and setter. No
     * counter is computed from another, so any total across them must be summed by the caller, and
     * a counter that was never set reads 0. Adding a counter means adding the field and both
     * accessors with matching names, because nothing else in this class lists them.
     */
    public static class TaskBean {

        private int jianliYanShou;
        private int guZhangShenHe;
        /**
         * Distinct from renWufenPei further down; setting one leaves the other unchanged.
         */
        private int faultRenWufenPei;
        /**
         * Distinct from daiWoJianLiYanShou on the next line even though the names differ by one
         * letter; each has its own accessors.
         */
        private int daiWoJingLiYanShou;
        /**
         * Also separate from jianliYanShou above, which differs in prefix and in case.
         */
        private int daiWoJianLiYanShou;
        private int caiJi;
        private int caiJiShiBai;
        private int weiXiuGuZhang;
        private int sheShiChuLi;
        private int weiXiuYanShou;
        private int xunCha;
        private int guZhang;
        private int renWufenPei;
        private int xunChaJianDu;
        private int xinXiCaiJi;
        private int shenHeShiBai;
        private int daiWoShenHe;
        private int shenPiShiBai;
        private int daiWoShenPi;
        private int yeZhuYanShouShiBai;
        private int daiWoYeZhuShenPi;
        private int daiWoYeZhuYanShou;

        public int getJianliYanShou() {
            return jianliYanShou;
        }

        public void setJianliYanShou(int jianliYanShou) {
            this.jianliYanShou = jianliYanShou;
        }

        public int getGuZhangShenHe() {
            return guZhangShenHe;
        }

        public void setGuZhangShenHe(int guZhangShenHe) {
            this.guZhangShenHe = guZhangShenHe;
        }

        public int getFaultRenWufenPei() {
            return faultRenWufenPei;
        }

        public void setFaultRenWufenPei(int faultRenWufenPei) {
            this.faultRenWufenPei = faultRenWufenPei;
        }

        public int getDaiWoJingLiYanShou() {
            return daiWoJingLiYanShou;
        }

        public void setDaiWoJingLiYanShou(int daiWoJingLiYanShou) {
            this.daiWoJingLiYanShou = daiWoJingLiYanShou;
        }

        public int getDaiWoJianLiYanShou() {
            return daiWoJianLiYanShou;
        }

        public void setDaiWoJianLiYanShou(int daiWoJianLiYanShou) {
            this.daiWoJianLiYanShou = daiWoJianLiYanShou;
        }

        public int getCaiJi() {
            return caiJi;
        }

        public void setCaiJi(int caiJi) {
            this.caiJi = caiJi;
        }

        public int getCaiJiShiBai() {
            return caiJiShiBai;
        }

        public void setCaiJiShiBai(int caiJiShiBai) {
            this.caiJiShiBai = caiJiShiBai;
        }

        public int getWeiXiuGuZhang() {
            return weiXiuGuZhang;
        }

        public void setWeiXiuGuZhang(int weiXiuGuZhang) {
            this.weiXiuGuZhang = weiXiuGuZhang;
        }

        public int getSheShiChuLi() {
            return sheShiChuLi;
        }

        public void setSheShiChuLi(int sheShiChuLi) {
            this.sheShiChuLi = sheShiChuLi;
        }

        public int getWeiXiuYanShou() {
            return weiXiuYanShou;
        }

        public void setWeiXiuYanShou(int weiXiuYanShou) {
            this.weiXiuYanShou = weiXiuYanShou;
        }

        public int getXunCha() {
            return xunCha;
        }

        public void setXunCha(int xunCha) {
            this.xunCha = xunCha;
        }

        public int getGuZhang() {
            return guZhang;
        }

        public void setGuZhang(int guZhang) {
            this.guZhang = guZhang;
        }

        public int getRenWufenPei() {
            return renWufenPei;
        }

        public void setRenWufenPei(int renWufenPei) {
            this.renWufenPei = renWufenPei;
        }

        public int getXunChaJianDu() {
            return xunChaJianDu;
        }

        public void setXunChaJianDu(int xunChaJianDu) {
            this.xunChaJianDu = xunChaJianDu;
        }

        public int getXinXiCaiJi() {
            return xinXiCaiJi;
        }

        public void setXinXiCaiJi(int xinXiCaiJi) {
            this.xinXiCaiJi = xinXiCaiJi;
        }

        public int getShenHeShiBai() {
            return shenHeShiBai;
        }

        public void setShenHeShiBai(int shenHeShiBai) {
            this.shenHeShiBai = shenHeShiBai;
        }

        public int getDaiWoShenHe() {
            return daiWoShenHe;
        }

        public void setDaiWoShenHe(int daiWoShenHe) {
            this.daiWoShenHe = daiWoShenHe;
        }

        public int getShenPiShiBai() {
            return shenPiShiBai;
        }

        public void setShenPiShiBai(int shenPiShiBai) {
            this.shenPiShiBai = shenPiShiBai;
        }

        public int getDaiWoShenPi() {
            return daiWoShenPi;
        }

        public void setDaiWoShenPi(int daiWoShenPi) {
            this.daiWoShenPi = daiWoShenPi;
        }

        public int getYeZhuYanShouShiBai() {
            return yeZhuYanShouShiBai;
        }

        public void setYeZhuYanShouShiBai(int yeZhuYanShouShiBai) {
            this.yeZhuYanShouShiBai = yeZhuYanShouShiBai;
        }

        public int getDaiWoYeZhuShenPi() {
            return daiWoYeZhuShenPi;
        }

        public void setDaiWoYeZhuShenPi(int daiWoYeZhuShenPi) {
            this.daiWoYeZhuShenPi = daiWoYeZhuShenPi;
        }

        public int getDaiWoYeZhuYanShou() {
            return daiWoYeZhuYanShou;
        }

        public void setDaiWoYeZhuYanShou(int daiWoYeZhuYanShou) {
            this.daiWoYeZhuYanShou = daiWoYeZhuYanShou;
        }
    }
}
