package unnamed;

import android.content.Context;

import com.evderen.framework.R;
import com.evderen.framework.event.NetResponseEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp请求客户端
 */
public class NetworkClient {

    /**
     * 请求类型
     */
    enum HttpClientType {
        DEFAULT, UPLOAD, DOWNLOAD
    }

    String networkErrorMessage;

    private OkHttpClient defaultClient;
    private OkHttpClient uploadClient;
    private OkHttpClient downloadClient;

    private CookieManager cookieManager;
    private HashMap<String, String> headers = new HashMap<>();

    private ExecutorService executor = Executors.newCachedThreadPool();

    private Context appContext;

    private static NetworkClient instance;

    CacheStore localCache;

    private NetworkClient(Context context) {
        appContext = context.getApplicationContext();
        localCache = new CacheStore(context);
        networkErrorMessage = context.getString(R.string.net_request_error);
        cookieManager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
        defaultClient = createClient(HttpClientType.DEFAULT);
    }

    private OkHttpClient createClient(HttpClientType type) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (HttpClientType.DOWNLOAD == type) {
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
        } else if (HttpClientType.UPLOAD == type) {
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
        } else {
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.cookieJar(new JavaNetCookieJar(cookieManager));
        }
        return builder.build();
    }

    public static NetworkClient getInstance(Context context) {
        if (NetworkClient.instance == null) {
            NetworkClient.instance = new NetworkClient(context);
        }
        return NetworkClient.instance;
    }

    /**
     * 获取请求头<br>
     * DEVICEID=设备号<br>
     * ANDROIDVERSION=安卓版本号<br>
     * APPVERSION=版本号<br>
     * DEVICEMODEL=设备型号<br>
     * SCREENWIDTH=分辨率宽<br>
     * SCREENHEIGHT=分辨率高<br>
     * MACADDRESS=Mac地址<br>
     * APPMARKETKEY=市场号<br>
     * MD5KEY=mdKey
     */
    public HashMap<String, String> getCommonHeaders() {
        if (headers.size() != 12) {
            headers.clear();
            // 设备号
            String deviceId = DeviceInfo.getDeviceId(appContext);
            // 设备型号
            String deviceModel = DeviceInfo.getDeviceModel().replaceAll("\\u0020", "_").replaceAll("\\u0009", "_");
            // 版本号
            String appVersion = DeviceInfo.getAppVersion(appContext);
            // 分辨率宽
            String screenW = String.valueOf(DeviceInfo.getScreenWidth(appContext));
            // 分辨率高
            String screenH = String.valueOf(DeviceInfo.getScreenHeight(appContext));
            // 市场号
            String appMarketKey = DeviceInfo.getAppMarketKey(appContext);
            // Mac地址
            String macAddress = DeviceInfo.getMacAddress(appContext);
            // ANDROID版本
            String androidVersion = DeviceInfo.getAndroidVersion();
            // MD5Key
            String mdKey = DeviceInfo.getMd5Key(deviceId, appVersion, androidVersion, deviceModel, screenW, screenH);
            headers.put("DEVICEID", deviceId);
            headers.put("ANDROIDVERSION", androidVersion);
            headers.put("APPVERSION", appVersion);
            headers.put("DEVICEMODEL", deviceModel);
            headers.put("SCREENWIDTH", screenW);
            headers.put("SCREENHEIGHT", screenH);
            headers.put("MACADDRESS", macAddress);
            headers.put("APPMARKETKEY", appMarketKey);
            headers.put("MD5KEY", mdKey);
        }
        return headers;
    }

    public Request.Builder addCommonHeaders(Request.Builder builder) {
        HashMap<String, String> headers = this.getCommonHeaders();
        StringBuilder logInfo = new StringBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    public Call request(String fromId, String requestUrl, Type responseType, RequestBody requestBody, Object tag, boolean isCache, String cacheName) {
        return enqueueRequest(HttpClientType.DEFAULT, fromId, requestUrl, responseType, requestBody, tag, isCache, cacheName);
    }

    /**
     * 异步请求
     *
     * @param clientType   请求类型
     * @param fromId       请求来源标识
     * @param requestUrl   链接地址
     * @param responseType 响应类型
     * @param requestBody  请求内容
     * @param tag          识别标记
     * @param fromCache    是否读取缓存
     * @param cacheName    缓存文件名
     * @return Call
     */
    private Call enqueueRequest(HttpClientType clientType, String fromId, String requestUrl, Type responseType, RequestBody requestBody, Object tag, boolean fromCache, String cacheName) {
        NetResponseEvent event = new NetResponseEvent();
        event.fromId = fromId;
        event.requestUrl = requestUrl;
        event.tag = tag;
        event.cacheFileName = cacheName;
        OkHttpClient client = null;
        if (HttpClientType.DOWNLOAD == clientType) {
            if (null == this.downloadClient) {
                this.downloadClient = createClient(HttpClientType.DOWNLOAD);
            }
            client = this.downloadClient;
        } else if (HttpClientType.UPLOAD == clientType) {
            if (null == this.uploadClient) {
                this.uploadClient = createClient(HttpClientType.UPLOAD);
            }
            client = this.uploadClient;
            fromCache = false;
        } else {
            client = this.defaultClient;
        }
        return this.executeRequest(client, requestUrl, responseType, requestBody, event, fromCache, cacheName);
    }

    private Call executeRequest(OkHttpClient client, String requestUrl, Type responseType, RequestBody requestBody, NetResponseEvent event, boolean fromCache, String cacheName) {
        Call okHttpCall;
        // 用户未启动网络
        if (!DeviceInfo.isNetworkAvailable(appContext) && !fromCache) {
            event.status = ResponseStatus.FAIL_NET_ERROR;
            event.desc = appContext.getString(R.string.net_enable);
            EventBus.getDefault().post(event);
            return null;
        }
        Request.Builder builder = this.addCommonHeaders(new Request.Builder());
        if (null != requestBody) {
            builder.post(requestBody).url(requestUrl);
        } else {
            builder.url(requestUrl);
        }
        Request httpRequest = builder.build();
        okHttpCall = client.newCall(httpRequest);
        event.call = okHttpCall;
        //使用线程池管理回调
        executor.execute(new ResponseTask(this, fromCache, cacheName, event, okHttpCall, responseType));
        return okHttpCall;
    }

    final void parseResponse(Call call, Type responseType, NetResponseEvent event) throws IOException {
        try (Response response = call.execute()) {
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                Object result = parser.parse(response.body().charStream(), responseType);
                event.status = ResponseStatus.SUCCESS_REQUEST;
                event.result = result;
            } else {
                event.status = ResponseStatus.FAIL_UNKNOWN;
                event.desc = networkErrorMessage;
            }
        }
    }
}
