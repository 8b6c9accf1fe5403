// Stand-in for okhttpfinal's OkHttpFinal: the client and base URL that HttpRequest uses.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    OkHttpClient client = new OkHttpClient();
    String baseUrl = "";

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpClient client, String baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
    }
}
