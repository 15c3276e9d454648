/*
 * Holds a status and a list of sign records, reached through getSignsByArea().getList(). Each
 * record carries its own status, picture and id as text. It also holds a TypeBean with a name and
 * a PoleBean with two coordinate pairs and a road name. All values are read through getters only,
 * and any nested object reads null when absent, so each step needs a null check.
 */
package com.quateno.jiaotong.model;

import java.util.List;

public class SignsNewBean {

    private SignsByAreaBean signsByArea;

    public SignsByAreaBean getSignsByArea() {
        return signsByArea;
    }

    public static class SignsByAreaBean {

        /**
         * Status of the whole reply, separate from the status that each ListBean carries.
         */
        private String status;
        private List<ListBean> list;

        public String getStatus() {
            return status;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String status;
            private String picture;
            /**
             * Text here, while MaintenanceModel.FaultBean holds signsid as an int.
             */
            private String signsid;
            private TypeBean type;
            private PoleBean pole;

            public String getStatus() {
                return status;
            }

            public String getPicture() {
                return picture;
            }

            public String getSignsid() {
                return signsid;
            }

            public TypeBean getType() {
                return type;
            }

            public PoleBean getPole() {
                return pole;
            }

            public static class TypeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * A different class from SignModel.PoleBean despite the same name, so import the one
             * that is meant.
             */
            public static class PoleBean {

                private String baidulat;
                private String baidulon;
                private String lat;
                private String lon;
                private String roadname;

                public String getBaidulat() {
                    return baidulat;
                }

                public String getBaidulon() {
                    return baidulon;
                }

                public String getLat() {
                    return lat;
                }

                public String getLon() {
                    return lon;
                }

                public String getRoadname() {
                    return roadname;
                }
            }
        }
    }
}
