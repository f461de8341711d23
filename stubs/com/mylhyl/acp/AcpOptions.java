// Stand-in for the mylhyl Acp permission library (com.mylhyl.acp.AcpOptions): the permissions to ask for.
package com.mylhyl.acp;

public class AcpOptions {
    String[] mPermissions = new String[0];

    public static class Builder {
        private AcpOptions mOptions = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            mOptions.mPermissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return mOptions;
        }
    }
}
