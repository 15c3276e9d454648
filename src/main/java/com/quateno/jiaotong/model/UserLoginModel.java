/*
 * Holds a login reply: a status, a company name and the user's details, all read through getters
 * only. Absent ints read 0, and absent Strings and an absent user object read null.
 */
package com.quateno.jiaotong.model;

public class UserLoginModel {

    private String status;
    private String company;
    private UserBean user;

    public String getStatus() {
        return status;
    }

    public String getCompany() {
        return company;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        /**
         * LocationReadDataUtil reads preferences under the same keys as these fields, such as
         * appkey, role, name, qq and weixinid.
         */
        private String appkey;
        private String name;
        /**
         * An int here; LocationReadDataUtil.getRole returns 1 when no role preference exists.
         */
        private int role;
        private String phone;
        private int sex;
        private int userid;
        private String weixinid;
        private String qq;
        private int age;
        /**
         * Stored as the int preference "incid".
         */
        private int incid;

        public String getAppkey() {
            return appkey;
        }

        public String getName() {
            return name;
        }

        public int getRole() {
            return role;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public int getUserid() {
            return userid;
        }

        public String getWeixinid() {
            return weixinid;
        }

        public String getQq() {
            return qq;
        }

        public int getAge() {
            return age;
        }

        public int getIncid() {
            return incid;
        }
    }
}
