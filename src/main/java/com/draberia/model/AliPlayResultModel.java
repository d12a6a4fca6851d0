/*
 * Plain data holder for a payment trade result. The outer object holds a signature, its type and a
 * code, and wraps a nested response object made of string fields. There is no logic here; values
 * get in only through the setters or by filling the fields by name. The field names match the keys
 * shown in the sample comments.
 */
package com.draberia.model;

public class AliPlayResultModel {
    
    /**
     * alipay_trade_app_pay_response : {"code":"10000","msg":"Success","app_id":"YOUR_APP_ID","auth_app_id":"YOUR_APP_ID","charset":"utf-8","timestamp":"...","out_trade_no":"...","total_amount":"0.01","trade_no":"...","seller_id":"YOUR_SELLER_ID"}
     * sign : YOUR_SIGN
     * sign_type : RSA
     */
    
    private AliPlayResultModel.AliTradeResponse alipay_trade_app_pay_response;
    private String sign;
    private String sign_type;
    /**
     * Outer-level result code. AliTradeResponse declares no field with this name.
     */
    private String code;
    
    public AliTradeResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }
    
    public String getSign() {
        return sign;
    }
    
    public String getSign_type() {
        return sign_type;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setAlipay_trade_app_pay_response(AliTradeResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }
    
    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    /**
     * Static nested, so it can be created without an outer instance. Every value, the amount
     * included, is held as a string, so nothing is rounded while it is stored.
     */
    public static class AliTradeResponse {
        /**
         * msg : Success
         * app_id : YOUR_APP_ID
         * auth_app_id : YOUR_APP_ID
         * charset : utf-8
         * timestamp : ...
         * out_trade_no : ...
         * total_amount : 0.01
         * trade_no : ...
         * seller_id : YOUR_SELLER_ID
         */
        
        private String msg;
        private String app_id;
        private String auth_app_id;
        private String charset;
        /**
         * Kept as text with no parsing.
         */
        private String timestamp;
        private String out_trade_no;
        /**
         * The amount is kept as text, for example "0.01", exactly as it was set. Convert it before
         * doing any arithmetic.
         */
        private String total_amount;
        private String trade_no;
        private String seller_id;
        
        public String getMsg() {
            return msg;
        }
        
        public String getApp_id() {
            return app_id;
        }
        
        public String getAuth_app_id() {
            return auth_app_id;
        }
        
        public String getCharset() {
            return charset;
        }
        
        public String getTimestamp() {
            return timestamp;
        }
        
        public String getOut_trade_no() {
            return out_trade_no;
        }
        
        public String getTotal_amount() {
            return total_amount;
        }
        
        public String getTrade_no() {
            return trade_no;
        }
        
        public String getSeller_id() {
            return seller_id;
        }
        
        public void setMsg(String msg) {
            this.msg = msg;
        }
        
        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }
        
        public void setAuth_app_id(String auth_app_id) {
            this.auth_app_id = auth_app_id;
        }
        
        public void setCharset(String charset) {
            this.charset = charset;
        }
        
        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
        
        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
        
        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
        
        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }
        
        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }
    }
}
