/*
 * Models a three-level nested object: the outer bean wraps one result object, which carries a
 * state string, a message, one BikeFault record and a FileInfos string. Reading a fault means
 * calling getBikeFaultDetailForAndroidResult() and then getBikeFault(), and either step returns
 * null when its setter was never called, so each level needs its own null check. None of the three
 * classes implements Serializable, unlike BugPostListItemBean, so this object cannot go through
 * Java serialization as it stands.
 */
package com.alnenia.sichuanibike.bean;

public class BugPostListItemDetailBean {

    private BikeFaultDetailForAndroidResultBean BikeFaultDetailForAndroidResult;

    public BikeFaultDetailForAndroidResultBean getBikeFaultDetailForAndroidResult() {
        return BikeFaultDetailForAndroidResult;
    }

    public void setBikeFaultDetailForAndroidResult(BikeFaultDetailForAndroidResultBean BikeFaultDetailForAndroidResult) {
        this.BikeFaultDetailForAndroidResult = BikeFaultDetailForAndroidResult;
    }

    /**
     * Static nested, so instances are created with new BikeFaultDetailForAndroidResultBean()
     * without any enclosing BugPostListItemDetailBean and attached through the outer setter.
     */
    public static class BikeFaultDetailForAndroidResultBean {

        private String iState;
        private String strMsg;
        private BikeFaultBean BikeFault;
        /**
         * FileInfos is a single String, not a list; splitting it into separate entries is left to
         * callers, and it stays null until set.
         */
        private String FileInfos;

        /**
         * The pair getIState/setIState gives the JavaBeans property name IState, not iState,
         * because java.beans.Introspector leaves a name unchanged when its first two letters are
         * both capitals.
         */
        public String getIState() {
            return iState;
        }

        public void setIState(String iState) {
            this.iState = iState;
        }

        public String getStrMsg() {
            return strMsg;
        }

        public void setStrMsg(String strMsg) {
            this.strMsg = strMsg;
        }

        public BikeFaultBean getBikeFault() {
            return BikeFault;
        }

        public void setBikeFault(BikeFaultBean BikeFault) {
            this.BikeFault = BikeFault;
        }

        public String getFileInfos() {
            return FileInfos;
        }

        public void setFileInfos(String FileInfos) {
            this.FileInfos = FileInfos;
        }

        /**
         * Every field here is a String, including C_ID and C_EFID, which are ints in
         * BugPostListItemBean. Unlike that bean, this one has no C_CATEIDS field.
         */
        public static class BikeFaultBean {

            private String C_ID;
            private String C_EFID;
            private String C_TYPE;
            private String C_STATIONID;
            private String C_BIKENO;
            private String C_STATE;
            private String C_REMARK;
            private String C_SUONO;
            private String C_REPLY;
            private String C_CATENAME;
            private String C_ADDRESS;
            private String C_STATIONNAME;
            private String C_CREATETIME;
            private String C_OPTIME;

            public String getC_BIKENO() {
                return C_BIKENO;
            }

            /**
             * The parameter is spelled c_BIKENO with a lower-case c, so the bare assignment
             * reaches the field. Renaming the parameter to C_BIKENO would shadow the field and
             * turn this line into a self-assignment that leaves the field null.
             */
            public void setC_BIKENO(String c_BIKENO) {
                C_BIKENO = c_BIKENO;
            }

            public String getC_CATENAME() {
                return C_CATENAME;
            }

            /**
             * This setter follows the same pattern as setC_BIKENO: only the lower-case parameter
             * name lets the assignment without this write the field.
             */
            public void setC_CATENAME(String c_CATENAME) {
                C_CATENAME = c_CATENAME;
            }

            public String getC_ID() {
                return C_ID;
            }

            public void setC_ID(String C_ID) {
                this.C_ID = C_ID;
            }

            public String getC_EFID() {
                return C_EFID;
            }

            public void setC_EFID(String C_EFID) {
                this.C_EFID = C_EFID;
            }

            public String getC_TYPE() {
                return C_TYPE;
            }

            public void setC_TYPE(String C_TYPE) {
                this.C_TYPE = C_TYPE;
            }

            public String getC_STATIONID() {
                return C_STATIONID;
            }

            public void setC_STATIONID(String C_STATIONID) {
                this.C_STATIONID = C_STATIONID;
            }

            public String getC_STATE() {
                return C_STATE;
            }

            public void setC_STATE(String C_STATE) {
                this.C_STATE = C_STATE;
            }

            public String getC_REMARK() {
                return C_REMARK;
            }

            public void setC_REMARK(String C_REMARK) {
                this.C_REMARK = C_REMARK;
            }

            public String getC_SUONO() {
                return C_SUONO;
            }

            public void setC_SUONO(String C_SUONO) {
                this.C_SUONO = C_SUONO;
            }

            public String getC_REPLY() {
                return C_REPLY;
            }

            public void setC_REPLY(String C_REPLY) {
                this.C_REPLY = C_REPLY;
            }

            public String getC_ADDRESS() {
                return C_ADDRESS;
            }

            public void setC_ADDRESS(String C_ADDRESS) {
                this.C_ADDRESS = C_ADDRESS;
            }

            public String getC_STATIONNAME() {
                return C_STATIONNAME;
            }

            public void setC_STATIONNAME(String C_STATIONNAME) {
                this.C_STATIONNAME = C_STATIONNAME;
            }

            public String getC_CREATETIME() {
                return C_CREATETIME;
            }

            public void setC_CREATETIME(String C_CREATETIME) {
                this.C_CREATETIME = C_CREATETIME;
            }

            public String getC_OPTIME() {
                return C_OPTIME;
            }

            public void setC_OPTIME(String C_OPTIME) {
                this.C_OPTIME = C_OPTIME;
            }
        }
    }
}
