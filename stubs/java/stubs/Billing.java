/*
 * Stand-in for billing: the pay server (user, VIP state, SKU catalogue, subscriptions; its
 * endpoints /api/v1/... are added to LocalServer when this class loads, which the pay layer's
 * start does) and the pay platforms' client SDKs (WeChat Pay 0, Alipay 1, Huawei IAP 5, Honor
 * IAP 7). Its SKU catalogue (monthly, yearly and lifetime VIP on Alipay and WeChat Pay) is
 * stand-in data, not the real products or prices.
 *
 * No platform can be reached here: initialisation answers that the platform is unavailable,
 * sign-in is cancelled, a purchase ends unpaid and no store price is known, so the server's user
 * stays a device user without VIP. Only a test's own call changes that: setPlatformsAvailable(true)
 * makes initialisation succeed (a device with the platforms' services), setSignInSucceeds(true)
 * lets sign-in go through (the server then has an account), setPurchasesPaid(true) lets purchases
 * go through (the server records them, and a recorded purchase makes the user VIP).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class Billing {
    public interface Callback {
        void onResult(int code, String msg);
    }

    public static final int OK = 0;
    public static final int UNAVAILABLE = -1;
    public static final int CANCELLED = 1;

    /** The products on sale, as the server lists them. */
    private static JsonArray catalogue = new JsonArray();

    private static volatile boolean platformsAvailable;
    private static volatile boolean signInSucceeds;
    private static volatile boolean purchasesPaid;
    private static String account;
    private static final List<Purchase> purchases = new ArrayList<>();

    private static final class Purchase {
        final JsonObject sku;
        final long time;
        boolean cancelled;

        Purchase(JsonObject sku, long time) {
            this.sku = sku;
            this.time = time;
        }
    }

    static {
        String[] names = {"月度会员", "年度会员", "终身会员"};
        int[] units = {2, 0, 4};
        long[] prices = {1800, 6800, 12800};
        for (int platform : new int[]{1, 0}) {
            for (int i = 0; i < names.length; i++) {
                JsonObject sku = new JsonObject();
                sku.addProperty("skuId", "vip_" + platform + "_" + units[i]);
                sku.addProperty("name", names[i]);
                sku.addProperty("description", names[i]);
                sku.addProperty("platform", platform);
                sku.addProperty("skuType", units[i] == 4 ? 1 : 2);
                sku.addProperty("periodUnit", units[i]);
                sku.addProperty("periodCount", 1);
                sku.addProperty("price", prices[i]);
                sku.addProperty("basePrice", prices[i]);
                sku.addProperty("originalPrice", prices[i] * 2);
                sku.addProperty("isPayRequired", true);
                sku.addProperty("isDefault", i == 0);
                catalogue.add(sku);
            }
        }
        LocalServer.route("/api/v1/", Billing::serve);
    }

    private Billing() {
    }

    /** Test only: the platforms' SDKs initialise, as on a device that has their services. */
    public static void setPlatformsAvailable(boolean available) {
        platformsAvailable = available;
    }

    /** Test only: sign-in goes through. */
    public static void setSignInSucceeds(boolean succeeds) {
        signInSucceeds = succeeds;
    }

    /** Test only: purchases go through. */
    public static void setPurchasesPaid(boolean paid) {
        purchasesPaid = paid;
    }

    public static void init(int platform, String appId, Callback callback) {
        // appId is ignored, while the platforms' SDKs register the app with it before they can be
        // used.
        if (platformsAvailable) callback.onResult(OK, null);
        else callback.onResult(UNAVAILABLE, "platform " + platform + " is not installed");
    }

    public static void signIn(int platform, Callback callback) {
        if (!signInSucceeds) {
            callback.onResult(CANCELLED, "sign-in cancelled");
            return;
        }
        synchronized (Billing.class) {
            account = "platform" + platform;
        }
        callback.onResult(OK, null);
    }

    public static void pay(int platform, String productId, Callback callback) {
        JsonObject sku = find(productId);
        if (!purchasesPaid || sku == null) {
            callback.onResult(CANCELLED, "unpaid");
            return;
        }
        synchronized (Billing.class) {
            purchases.add(new Purchase(sku, System.currentTimeMillis()));
        }
        callback.onResult(OK, null);
    }

    /** Price and regular price the platform's store shows for a product; null: none known. */
    public static long[] storePrices(int platform, String productId) {
        return null;
    }

    /** Opens the platform's subscription management; false when it cannot. */
    public static boolean openSubscriptionPage(int platform) {
        return false;
    }

    private static synchronized JsonObject find(String skuId) {
        for (JsonElement sku : catalogue) {
            if (sku.getAsJsonObject().get("skuId").getAsString().equals(skuId)) return sku.getAsJsonObject();
        }
        return null;
    }

    private static synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        int arg = query == null ? -1 : Integer.parseInt(query.substring(query.indexOf('=') + 1));
        switch (path) {
            case "/api/v1/user/info" -> reply(ex, user(ex.getRequestHeaders().getFirst("token")));
            case "/api/v1/sku/skuAll" -> reply(ex, catalogue);
            case "/api/v1/user/logout" -> {
                account = null;
                reply(ex, true);
            }
            case "/api/v1/user/cancel" -> {
                account = null;
                purchases.clear();
                reply(ex, true);
            }
            case "/api/v1/sub/info" -> {
                Purchase sub = subscription(arg);
                if (sub == null) {
                    reply(ex, null);
                    return;
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("payChannel", arg);
                info.put("nextPayTime", sub.cancelled ? 0 : end(sub));
                info.put("amount", sub.sku.get("basePrice").getAsLong());
                info.put("status", sub.cancelled ? 0 : 1);
                reply(ex, info);
            }
            case "/api/v1/sub/cancel" -> {
                Purchase sub = subscription(arg);
                if (sub != null) sub.cancelled = true;
                reply(ex, sub != null);
            }
            default -> LocalServer.reply(ex, Map.of("message", Map.of("code", 404, "messageInfo", "no such api")));
        }
    }

    private static void reply(HttpExchange ex, Object result) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", Map.of("code", 200, "messageInfo", "", "serverTime", System.currentTimeMillis()));
        reply.put("result", result);
        LocalServer.reply(ex, reply);
    }

    /** The last renewing subscription bought on the platform, or null. */
    private static Purchase subscription(int platform) {
        for (int i = purchases.size() - 1; i >= 0; i--) {
            JsonObject sku = purchases.get(i).sku;
            if (sku.get("platform").getAsInt() == platform && sku.get("skuType").getAsInt() == 2) return purchases.get(i);
        }
        return null;
    }

    /** The end of the purchase's period (unit 0 year, 1 quarter, 2 month, 5 week). */
    private static long end(Purchase purchase) {
        int days = switch (purchase.sku.get("periodUnit").getAsInt()) {
            case 0 -> 365;
            case 1 -> 91;
            case 5 -> 7;
            default -> 30;
        };
        return purchase.time + TimeUnit.DAYS.toMillis((long) days * purchase.sku.get("periodCount").getAsInt());
    }

    private static Map<String, Object> user(String token) {
        String id = token == null ? "" : token;
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", account == null ? "" : id.substring(0, Math.min(8, id.length())).toUpperCase());
        user.put("deviceId", id);
        user.put("account", account);
        long expire = 0;
        boolean forever = false;
        for (Purchase purchase : purchases) {
            if (purchase.sku.get("skuType").getAsInt() == 2) expire = Math.max(expire, end(purchase));
            else forever = true;
        }
        user.put("isVip", forever || expire > System.currentTimeMillis());
        user.put("isForever", forever);
        user.put("expireDate", expire == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(expire));
        return user;
    }
}
