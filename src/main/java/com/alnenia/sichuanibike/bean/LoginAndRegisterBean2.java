/*
 * Carries one nested result of eleven String fields behind the outer getter and setter, and both
 * classes implement Serializable so the pair can be written with Java serialization. The nested
 * class is an inner class rather than static, which ties each instance to an outer
 * LoginAndRegisterBean2. Three fields are declared between accessors instead of at the top; Java
 * permits this and it does not change behavior.
 */
package com.alnenia.sichuanibike.bean;

import java.io.Serializable;

public class LoginAndRegisterBean2 implements Serializable{

    private FunIMAPPReqMobileBResultBean fun_iM_APP_ReqMobile_BResult;

    public FunIMAPPReqMobileBResultBean getFun_iM_APP_ReqMobile_BResult() {
        return fun_iM_APP_ReqMobile_BResult;
    }

    public void setFun_iM_APP_ReqMobile_BResult(FunIMAPPReqMobileBResultBean fun_iM_APP_ReqMobile_BResult) {
        this.fun_iM_APP_ReqMobile_BResult = fun_iM_APP_ReqMobile_BResult;
    }

    /**
     * Being non-static, it can only be created through an existing outer instance, as outer.new
     * FunIMAPPReqMobileBResultBean(), and it keeps a hidden reference to that instance.
     * Serializing it therefore also writes the enclosing LoginAndRegisterBean2.
     */
    public class FunIMAPPReqMobileBResultBean implements Serializable {

        private String iState;
        private String strMsg;
        private String strEFID;
        private String strMobile;
        private String strDeposit;
        private String strAmount;
        /**
         * The amount fields are Strings, so any sum or comparison needs parsing first, and an
         * unset one reads as null.
         */
        private String strTotleAmount;
        private String strSign;

        public String getIsnewuser() {
            return isnewuser;
        }

        public void setIsnewuser(String isnewuser) {
            this.isnewuser = isnewuser;
        }

        private String isnewuser;

        public String getStrCertNO() {
            return strCertNO;
        }

        public void setStrCertNO(String strCertNO) {
            this.strCertNO = strCertNO;
        }

        private String strCertNO;

        public String getStrUserName() {
            return strUserName;
        }

        public void setStrUserName(String strUserName) {
            this.strUserName = strUserName;
        }

        private String strUserName;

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

        public String getStrEFID() {
            return strEFID;
        }

        public void setStrEFID(String strEFID) {
            this.strEFID = strEFID;
        }

        public String getStrMobile() {
            return strMobile;
        }

        public void setStrMobile(String strMobile) {
            this.strMobile = strMobile;
        }

        public String getStrDeposit() {
            return strDeposit;
        }

        public void setStrDeposit(String strDeposit) {
            this.strDeposit = strDeposit;
        }

        public String getStrAmount() {
            return strAmount;
        }

        public void setStrAmount(String strAmount) {
            this.strAmount = strAmount;
        }

        public String getStrTotleAmount() {
            return strTotleAmount;
        }

        public void setStrTotleAmount(String strTotleAmount) {
            this.strTotleAmount = strTotleAmount;
        }

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }
    }
}
