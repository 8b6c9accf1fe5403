// Stand-in for the chat service's CSCustomServiceInfo: the visitor's card; the stand-in chat
// does not show it.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    public static class Builder {
        public Builder nickName(String nickName) {
            return this;
        }

        public Builder name(String name) {
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            return this;
        }

        public Builder referrer(String referrer) {
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo();
        }
    }
}
