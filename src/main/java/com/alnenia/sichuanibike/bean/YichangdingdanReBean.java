/*
 * Wraps one result object that carries iState, strMsg, strSign and strRec strings, deposit and
 * amount strings, and three boolean flags. Some flags share setter names with string fields
 * through overloading. setDeposit and setAmount each exist in a String form and a boolean form,
 * and the two forms write different fields.
 */
package com.alnenia.sichuanibike.bean;

public class YichangdingdanReBean {

    private FunIMTOrderInfoByMobAPPResultBean fun_iMT_OrderInfoByMob_APPResult;

    public FunIMTOrderInfoByMobAPPResultBean getFun_iMT_OrderInfoByMob_APPResult() {
        return fun_iMT_OrderInfoByMob_APPResult;
    }

    public void setFun_iMT_OrderInfoByMob_APPResult(FunIMTOrderInfoByMobAPPResultBean fun_iMT_OrderInfoByMob_APPResult) {
        this.fun_iMT_OrderInfoByMob_APPResult = fun_iMT_OrderInfoByMob_APPResult;
    }

    public static class FunIMTOrderInfoByMobAPPResultBean {

        private String iState;
        private String strMsg;
        private String strSign;
        private String strRec;
        private String deposit;
        private String amount;
        /**
         * Primitive booleans, so all three read false until their setters are called.
         */
        private boolean isName;
        private boolean isDeposit;
        private boolean isAmount;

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

        public String getStrSign() {
            return strSign;
        }

        public void setStrSign(String strSign) {
            this.strSign = strSign;
        }

        public String getStrRec() {
            return strRec;
        }

        public void setStrRec(String strRec) {
            this.strRec = strRec;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isName() {
            return isName;
        }

        /**
         * Writes the isName flag. This class has no separate name field for it to clash with.
         */
        public void setName(boolean name) {
            isName = name;
        }

        public boolean isDeposit() {
            return isDeposit;
        }

        /**
         * Overload of setDeposit(String) that writes isDeposit, not deposit. For example,
         * setDeposit(true) leaves getDeposit() unchanged, while setDeposit("5") leaves isDeposit()
         * unchanged. Whether the argument is a boolean or a String decides which field changes.
         */
        public void setDeposit(boolean deposit) {
            isDeposit = deposit;
        }

        public boolean isAmount() {
            return isAmount;
        }

        /**
         * Same split as setDeposit: the boolean form sets isAmount, and the String form sets
         * amount.
         */
        public void setAmount(boolean amount) {
            isAmount = amount;
        }
    }
}
