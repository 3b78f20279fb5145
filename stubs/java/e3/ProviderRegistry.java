// Stand-in for the pay SDK base library's registry of pay platforms (e3), keyed by platform code.
package e3;

import java.util.HashMap;
import java.util.Map;

import pay.client.PayProvider;

public class ProviderRegistry {
    public static final Map<Integer, PayProvider> providers = new HashMap<>();
}
