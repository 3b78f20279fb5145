/*
 * Stand-in for the Baidu OCR Android SDK (com.baidu.ocr.sdk.OCR), which is not served here. It
 * talks to the OCR server over HTTP as the SDK does: it gets an access token from the token
 * endpoint, then posts each picture (Base64, form-encoded) with that token to the recognition
 * endpoint. The server is https://aip.baidubce.com/, or the local stand-in server that the
 * "local.server" system property names. Requests run on a worker thread; results and errors come
 * back on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.WordSimple;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OCR {
    private static OCR instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ocr");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String token;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    private interface Parser<T> {
        T parse(String json) throws Exception;
    }

    /**
     * The context argument is ignored in this stub, and the token request carries only the grant
     * type. The Baidu SDK's initAccessToken instead uses the context to read the app's license
     * file from its assets, and gets its credentials from that file.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        worker.execute(() -> post("oauth/2.0/token", "grant_type=client_credentials", listener, json -> {
            token = new JSONObject(json).getString("access_token");
            return new AccessToken(token);
        }));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize("general_basic", params, listener, OCR::generalResult);
    }

    public void recognizeWebimage(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize("webimage", params, listener, OCR::generalResult);
    }

    public void recoginzeWrittenText(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("handwriting", params, listener, OcrResponseResult::new);
    }

    public void recognizeNumbers(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("numbers", params, listener, OcrResponseResult::new);
    }

    public void recognizeQrcode(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("qrcode", params, listener, OcrResponseResult::new);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("vehicle_license", params, listener, OcrResponseResult::new);
    }

    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("license_plate", params, listener, OcrResponseResult::new);
    }

    private static GeneralResult generalResult(String json) throws Exception {
        JSONArray words = new JSONObject(json).getJSONArray("words_result");
        List<WordSimple> list = new ArrayList<>();
        for (int i = 0; i < words.length(); i++) {
            list.add(new WordSimple(words.getJSONObject(i).getString("words")));
        }
        return new GeneralResult(json, list);
    }

    private <T> void recognize(String endpoint, OcrRequestParams params, OnResultListener<T> listener, Parser<T> parser) {
        worker.execute(() -> {
            String form;
            try {
                byte[] image = Files.readAllBytes(params.getImageFile().toPath());
                form = "image=" + URLEncoder.encode(Base64.encodeToString(image, Base64.NO_WRAP), "UTF-8");
            } catch (Exception e) {
                main.post(() -> listener.onError(new OCRError(-1, String.valueOf(e))));
                return;
            }
            post("rest/2.0/ocr/v1/" + endpoint + "?access_token=" + token, form, listener, parser);
        });
    }

    /**
     * Posts the form; a reply with an error_code, an unreachable server or an unreadable reply
     * ends in onError.
     */
    private <T> void post(String path, String form, OnResultListener<T> listener, Parser<T> parser) {
        try {
            String base = System.getProperty("local.server", "https://aip.baidubce.com/");
            HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            String json;
            try (InputStream in = connection.getInputStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject reply = new JSONObject(json);
            if (reply.has("error_code")) {
                OCRError error = new OCRError(reply.getInt("error_code"), reply.optString("error_msg"));
                main.post(() -> listener.onError(error));
            } else {
                T result = parser.parse(json);
                main.post(() -> listener.onResult(result));
            }
        } catch (Exception e) {
            main.post(() -> listener.onError(new OCRError(-1, String.valueOf(e))));
        }
    }
}
