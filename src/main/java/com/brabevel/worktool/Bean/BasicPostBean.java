package com.brabevel.worktool.Bean;

/**
 * Envelope with a head holding command, nonce, timestamp and sign, and a body holding error code,
 * message and data.
 */
public class BasicPostBean {
    private HeadBean head;
    private BodyBean body;

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class HeadBean {
        private int cmd;
        private String noncestr;
        private String timestamp;
        private String sign;

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public static class BodyBean {
        private int errcode;
        private String errmsg;
        /**
         * Object, so any payload type can be placed in the body.
         */
        private Object data;

        public void setErrcode(int errcode) {
            this.errcode = errcode;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
