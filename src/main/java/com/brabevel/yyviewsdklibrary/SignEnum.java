/*
 * Maps each named constant to a fixed 32-character hex string that callers get through getSign.
 * The string can be replaced at runtime.
 */
package com.brabevel.yyviewsdklibrary;

public enum SignEnum {
    alijia("231985e37cf25fd00266f409d089f87e"),
    alijia2021("63367fb48d3f6cf5c48f8c076f0d7e83"),
    zhiming("9083c0a70387d27b85aaf43cf9c28ca8"),
    jiechang("e7a3b3621522bdf89a2c2392692918e4"),
    yuchuang("70afdc129d5197ef180434e96bb94154"),
    yizhi("222dec9a01f4f8082ec9e252136f3a78"),
    hao("37bb5b87c92f4a8bc0a88236e7ff4f7b"),
    feng("13d2e15167e1aecc2398fff4f836b65f"),
    haifei("3d8cbb01e29dc88b8370906cf77ea4b8"),
    mulin("784310b2c2e1fbc0d746922c5fa670bf"),
    keyi("8aa453a02fd0fb39b3a901e2ffb630c9"),
    shengluo("97158fcf8cc97e19ad3720646060d6d7"),
    sudian("e3b5cd2fbbcedb609cf2acfe07efb5a2"),
    syvolin2024("bde532ec159019420cd4194af459e86b")

    ;


    /**
     * Mutable per constant. Because enum constants are singletons, a change is seen by every
     * caller.
     */
    private String sign;


    SignEnum(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Replaces the value for the rest of the process, for every user of this constant.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }
}
