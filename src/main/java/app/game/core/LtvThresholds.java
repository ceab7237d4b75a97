/*
 * Default values held in a static map that is filled when the class loads. The map holds fixed
 * string entries plus, for each of three LTV thresholds, a key name, a value in micros, a currency
 * and a limit. getProvider lazily installs DefaultLtvProvider to serve these defaults, unless some
 * other provider was already assigned to the public field.
 */
package app.game.core;

import java.util.HashMap;
import java.util.Map;

public class LtvThresholds {
    public static final String[] thresholdKeys = {
            "ltv_threshold1",
            "ltv_threshold2",
            "ltv_threshold3"
    };

    public static final String[] thresholdLtvKeys = {
            "ltv_threshold_10_by_3",
            "ltv_threshold_30_by_3",
            "ltv_threshold_50_by_3"
    };

    public static final String[] thresholdValueKeys = {
            "threshold1_value_micro",
            "threshold2_value_micro",
            "threshold3_value_micro"
    };

    /**
     * These are micro units, so 100000 means 0.10 of the currency.
     */
    public static final long[] thresholdValues = {
            100000, // 0.10
            300000, // 0.30
            500000  // 0.50
    };

    public static final String[] thresholdCurrencyKeys = {
            "threshold1_currency",
            "threshold2_currency",
            "threshold3_currency"
    };

    public static final String[] thresholdCurrencies = {
            "USD",
            "USD",
            "USD"
    };

    public static final String[] thresholdLimitKeys = {
            "threshold1_limit",
            "threshold2_limit",
            "threshold3_limit"
    };

    public static final long[] thresholdLimits = {
            3,
            3,
            3
    };
    /**
     * The map is public and mutable, and DefaultLtvProvider reads it live.
     */
    public static Map<String, Object> defaults = new HashMap<String, Object>();

    static {
        defaults.put("level_version", "maps");
        defaults.put("one_time_event", "");
        defaults.put("rewarded_on_lose", "");
        defaults.put("adaptive_banner", "");
        defaults.put("native_ads", "");
        defaults.put("int_ads_max", "");
        defaults.put("replace_rewarded_and_ads_free", "");
        defaults.put("i18n_support", "");
        defaults.put("lives_infinite", "");
        // The parallel arrays are read at the same index, so each must be at least as long as
        // thresholdKeys or class initialisation fails.
        for (int i = 0; i < thresholdKeys.length; i++) {
            defaults.put(thresholdKeys[i], thresholdLtvKeys[i]);
            defaults.put(thresholdValueKeys[i], thresholdValues[i]);
            defaults.put(thresholdCurrencyKeys[i], thresholdCurrencies[i]);
            defaults.put(thresholdLimitKeys[i], thresholdLimits[i]);
        }
    }

    public static LtvProvider provider;

    public static LtvProvider getProvider() {
        if (provider == null)
            provider = new DefaultLtvProvider();
        return provider;
    }

    public static class DefaultLtvProvider implements LtvProvider {
        @Override
        public long getLong(String key) {
            // Works only for keys holding Long values, which are the value and limit keys; a
            // missing key throws NullPointerException on unboxing, and a String value throws
            // ClassCastException.
            return (Long) defaults.get(key);
        }

        @Override
        public String getString(String key) {
            // A missing key returns null.
            return (String) defaults.get(key);
        }

        /**
         * Does nothing, and the defaults map is left as it is.
         */
        @Override
        public void clear() {

        }
    }

    public interface LtvProvider {
        long getLong(String key);

        String getString(String key);

        void clear();
    }
}
