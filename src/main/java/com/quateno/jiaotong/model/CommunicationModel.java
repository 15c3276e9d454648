/*
 * Holds a list of people with name, role, company and contact details, all read-only. Neither
 * class has setters or is Serializable. role and sex are ints that read 0 when unfilled.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class CommunicationModel {

    private List<UserBean> user;

    public List<UserBean> getUser() {
        return user;
    }

    public static class UserBean {

        private String name;
        private int role;
        private String company;
        private String phone;
        private String weixinid;
        private String qq;
        private int sex;

        public String getName() {
            return name;
        }

        public int getRole() {
            return role;
        }

        public String getCompany() {
            return company;
        }

        public String getPhone() {
            return phone;
        }

        public String getWeixinid() {
            return weixinid;
        }

        public String getQq() {
            return qq;
        }

        public int getSex() {
            return sex;
        }
    }
}
