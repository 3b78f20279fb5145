// Stand-in for the pay SDK base library's token reader (q3): reads the sign-in store
// (auth.AuthStore) and fails when no token is stored, so its caller falls back to a device token.
package q3;

import android.content.Context;

import auth.AuthStore;

public class AuthStoreKt {
    public static String readToken(Context context) {
        String token = AuthStore.INSTANCE.getAuthToken(context);
        if (token == null) throw new IllegalStateException("no token");
        return token;
    }
}
