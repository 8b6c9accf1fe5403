// Stand-in for the chat service's RongIMClient: the connect callback and its error codes.
package io.rong.imlib;

public class RongIMClient {
    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    // The stand-in's connect never fails, so no code is ever given.
    public enum ErrorCode {
        ;

        public String getMessage() {
            return name();
        }
    }
}
