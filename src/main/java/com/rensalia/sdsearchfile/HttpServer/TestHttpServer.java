/*
 * Runs an embedded HTTP server on port 9000 through one shared instance and answers requests to
 * /install. A caller first calls initServer with a Context, then calls start, which shows a toast,
 * begins listening and registers this object as the GET and POST handler. Each request reaches
 * onRequest, which splits the work by method. A GET on /install gets a fixed JSON object, and any
 * other GET path gets an error object.
 */
package com.rensalia.sdsearchfile.HttpServer;

import android.content.Context;
import android.widget.Toast;

import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.koushikdutta.async.http.server.HttpServerRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class TestHttpServer implements HttpServerRequestCallback{

    //使用单例模式 获取实例
    private static volatile TestHttpServer testHttpServer;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the volatile field makes other threads see a fully built object.
     */
    public static TestHttpServer getInstance() {
        if (testHttpServer == null) {
            synchronized (TestHttpServer.class) {
                if (testHttpServer == null) {
                    testHttpServer = new TestHttpServer();
                }
            }
        }
        return testHttpServer;
    }

    /**
     * Created along with the single instance, so every start call works on this same server
     * object.
     */
    AsyncHttpServer mServer = new AsyncHttpServer();
    private Context context;

    /**
     * 初始化context
     * @param context
     */
    public void initServer(Context context){
        // Must run before start, which passes this context to Toast; no other method here reads
        // it.
        this.context = context;
    }

    //启动服务
    public void start() {
        //启动服务成功提示
        Toast.makeText(context, "启动服务成功", Toast.LENGTH_SHORT).show();
        //监听端口9000（自定义端口）
        mServer.listen(9000);
        //配置控制器
        mServer.get("/install", this);
        mServer.post("/install", this);
    }

    /**
     * 跳转请求每次都会走这句
     * @param request
     * @param response
     */
    @Override
    public void onRequest(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        String method = request.getMethod();
        // Case is ignored, and methods other than GET and POST match neither branch.
        if ("GET".equalsIgnoreCase(method)) {
            doGetMethod(request, response);
        } else if ("POST".equalsIgnoreCase(method)) {
            doPostMethod(request, response);
        }
    }
    /**
     * 跳转 Get方式
     * @param request
     * @param response
     */
    private void doGetMethod(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {
        String path = request.getPath();
        // Case is ignored, so "/INSTALL" also takes this branch.
        if ("/install".equalsIgnoreCase(path)) {
            handleDevicesRequest(response);
        } else {
            handleInvalidRequest(response);
        }
    }

    /**
     *返回一个无效返回值
     * @param response
     */
    private void handleInvalidRequest(AsyncHttpServerResponse response) {
        try {
            JSONObject result = new JSONObject();
            try {
                result.put("error", "Invalid API");
                response.send(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *跳转请求，返回值
     * @param response
     */
    private void handleDevicesRequest(AsyncHttpServerResponse response) {
        try {
            JSONObject result = new JSONObject();
            // All three values are stored as strings, so code is the text "200" rather than a
            // number and err is the text "null" rather than JSON null.
            result.put("code", "200");
            result.put("err", "null");
            //标记
            result.put("msg", "8888888888");

            //以JSON形式返回result
            response.send(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转 Post方式（不做处理）
     * @param request
     * @param response
     */
    // ------------------------------ Post ------------------------------
    private void doPostMethod(AsyncHttpServerRequest request, AsyncHttpServerResponse response) {

    }

}
