package com.umeng.umverify.view;

/**
 * Stand-in for UMeng verify's UMAuthRegisterXmlConfig: the app's layout for the one-key sign-in
 * page, which is never shown here (see UMVerifyHelper).
 */
public class UMAuthRegisterXmlConfig {
    private UMAuthRegisterXmlConfig() {
    }

    public static class Builder {
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
