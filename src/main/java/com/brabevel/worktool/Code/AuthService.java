/*
 * Fetches an OAuth access token from the server at HOST using the client-credentials grant,
 * switching between two key pairs on successive calls. The no-argument getAuth reads and flips a
 * flag stored through DataUtil, then delegates to getAuth(ak, sk). That overload sends a GET,
 * reads the whole response body and returns its access_token field, or null on any failure.
 */
package com.brabevel.worktool.Code;

import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Util.DataUtil;
import com.brabevel.worktool.Util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;


public class AuthService {
    // 百度云地址（AuthService与VatInvoice共用，运行时可指向本机）
    public static String HOST = "https://aip.baidubce.com";

    /**
     * 获取权限token，两组Key交替使用
     * @return access_token，失败时返回null
     */
    public static String getAuth() {
        // When the stored flag is true, the first pair is used and the flag is set to false, so
        // the next call takes the second pair: true gives pair 1, then false gives pair 2, then
        // true comes round again.
        if(DataUtil.getLastKeyFlag01(MyApp.getContext())){
            LogUtil.d("AuthService","AuthService0001");
            DataUtil.setLastKeyFlag01(MyApp.getContext(),false);

            return getAuth("YOUR_API_KEY_1","YOUR_SECRET_KEY_1");
        }

        LogUtil.d("AuthService","AuthService0002");
        DataUtil.setLastKeyFlag01(MyApp.getContext(),true);

        return getAuth("YOUR_API_KEY_2","YOUR_SECRET_KEY_2");
    }

    /**
     * 获取API访问token
     * @param ak - 百度云官网获取的 API Key
     * @param sk - 百度云官网获取的 Secret Key
     * @return access_token，失败时返回null
     */
    public static String getAuth(String ak, String sk) {
        // 获取token地址
        String authHost = HOST + "/oauth/2.0/token?";
        // The key and secret are appended to the query string as they are, without URL encoding.
        String getAccessTokenUrl = authHost + "grant_type=client_credentials"
                + "&client_id=" + ak
                + "&client_secret=" + sk;
        HttpURLConnection connection = null;
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Response headers are only printed to stderr and have no effect on the returned
                // token.
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            // A body without an access_token string makes getString throw, and the catch then
            // yields null, as it does for network errors or an HTTP error status, where
            // getInputStream throws.
            JSONObject jsonObject = new JSONObject(result);
            String access_token = jsonObject.getString("access_token");
            return access_token;
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        } finally {
            // Runs on both the success and failure paths, after the return value has been
            // computed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
