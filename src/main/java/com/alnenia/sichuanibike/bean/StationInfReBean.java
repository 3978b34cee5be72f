/*
 * Holds the reply to a station query as a single result object with state, message and station
 * information, all as strings.
 */
package com.alnenia.sichuanibike.bean;

/**
 * 站点信息返回
 */

public class StationInfReBean {

    private QueryStationResultBean QueryStationResult;

    public QueryStationResultBean getQueryStationResult() {
        return QueryStationResult;
    }

    public void setQueryStationResult(QueryStationResultBean QueryStationResult) {
        this.QueryStationResult = QueryStationResult;
    }

    public static class QueryStationResultBean {

        /**
         * Station data arrives as one string and is not parsed here, so callers split or decode it
         * themselves. The field names keep their capital letters, as in StrStationInfos.
         */
        private String StrStationInfos;
        private String iState;
        private String strMsg;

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

        public String getStrStationInfos() {
            return StrStationInfos;
        }

        public void setStrStationInfos(String StrStationInfos) {
            this.StrStationInfos = StrStationInfos;
        }
    }
}
