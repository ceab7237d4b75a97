/*
 * Connects to the Play billing service, then loads in-app and subscription details one after the
 * other, and starts a purchase query on a new thread once the subscription details arrive. A
 * successful setup calls querySkuDetails. A lost connection schedules connect again on the app
 * handler, with a delay that doubles each time. Purchase updates become PurchaseListener callbacks
 * for cancels and failures, while usable lists go to processPurchases, which publishes them.
 * Acknowledged tokens are recorded in the "consumed_token_prefs" preferences. billingClient must
 * be assigned before connect is called, because this class never creates it.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.billing.api.PurchaseListener;
import app.billing.api.PurchaseResult;
import d.e.a.a.shop.ShopCatalog;
import androidx.lifecycle.MutableLiveData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingLifecycle implements PurchasesUpdatedListener, BillingClientStateListener {

    public AndroidApplication app;
    public BillingClient billingClient;
    /**
     * Exponent for the reconnect delay. It goes up by one on each disconnect and is reset to 0
     * only by a successful setup.
     */
    public int retryCount = 0;
    /**
     * Gates connect(), which starts a connection only while this is at or below CONNECTING. The
     * value CLOSED stops onBillingServiceDisconnected from scheduling another attempt.
     */
    public int connectionState = BillingClient.ConnectionState.DISCONNECTED;

    /**
     * Maps product id to SkuDetails from the INAPP query. It is set with postValue, so observers
     * receive it on the main thread.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetails = new MutableLiveData<>();
    /**
     * Same as skuDetails, but filled from the SUBS query.
     */
    public MutableLiveData<Map<String, SkuDetails>> subsSkuDetails = new MutableLiveData<>();
    /**
     * Holds the last non-null list given to processPurchases. A null list leaves the previous
     * value in place.
     */
    public MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    /**
     * May be null. In that case cancel and failure results from onPurchasesUpdated are only
     * logged.
     */
    public PurchaseListener listener;

    public static volatile BillingLifecycle instance;
    public BillingLifecycle(AndroidApplication app) {
        this.app = app;
    }

    /**
     * Both checks must pass. A state above CONNECTING, or a client that is already ready, skips
     * the call. After setup finishes, the state is DISCONNECTED or CONNECTING, so a later call can
     * pass again.
     */
    public void connect() {
        if (connectionState <= BillingClient.ConnectionState.CONNECTING
            && !billingClient.isReady()) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...");
            // The state is changed before startConnection. A second connect() made while setup is
            // still pending then sees CONNECTED and does nothing, so calling connect twice starts
            // only one connection.
            connectionState = BillingClient.ConnectionState.CONNECTED;
            billingClient.startConnection(this);
        }
    }

    /**
     * Records the token as done in preferences. This happens at once when Play already reports the
     * purchase as acknowledged, or after the acknowledge request answers OK. Any other response
     * leaves the token unrecorded, so a later call for the same purchase sends the request again.
     */
    public void acknowledgePurchase(Purchase purchase) {
        Log.d("BillingLifecycle", "acknowledgePurchase");
        // Final so that the anonymous response listener can capture it.
        final String token = purchase.getPurchaseToken();
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token)
                    .build();

            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    int code = billingResult.getResponseCode();
                    Log.d("BillingLifecycle", "acknowledgePurchase: " + code +" "+ billingResult.getDebugMessage());
                    if (code == BillingClient.BillingResponseCode.OK) {
                        AndroidPreferences consumedTokenPrefs;
                        // The preferences come from the libGDX application, so Gdx.app must
                        // already be set. The cast assumes the Android backend.
                        consumedTokenPrefs = (AndroidPreferences) Gdx.app.getPreferences("consumed_token_prefs");
                        consumedTokenPrefs.putBoolean(token, true);
                        // Without flush, the put stays only in memory and is lost if the process
                        // ends.
                        consumedTokenPrefs.flush();
                    }
                }
            };

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        }
        else {
            AndroidPreferences consumedTokenPrefs;
            consumedTokenPrefs = (AndroidPreferences) Gdx.app.getPreferences("consumed_token_prefs");
            consumedTokenPrefs.putBoolean(token, true);
            consumedTokenPrefs.flush();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d("BillingLifecycle", "onBillingSetupFinished: " + responseCode +" "+ billingResult.getDebugMessage());
        // Reset first, so any non-OK result leaves the state at DISCONNECTED and connect() can try
        // again.
        connectionState = BillingClient.ConnectionState.DISCONNECTED;

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            connectionState = BillingClient.ConnectionState.CONNECTING;
            // Resets the backoff, so the next disconnect waits 1000 ms again.
            retryCount = 0;
            querySkuDetails();
        }
    }

    /**
     * Chains two async queries: INAPP first, then SUBS from inside the INAPP callback, then the
     * purchase task from inside the SUBS callback. Purchases are therefore queried only after both
     * results are handled, whatever their response codes, because handleSkuDetails always returns
     * normally.
     */
    public void querySkuDetails() {
        Log.d("BillingLifecycle", "querySkuDetails");

        // Query SKUs
        List<String> skuList = Arrays.asList(ShopCatalog.productIds);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.INAPP)
            .setSkusList(skuList)
            .build();

        // Query Subscriptions
        List<String> subsSkuList = Arrays.asList(ShopCatalog.subscriptionIds);
        SkuDetailsParams paramsSubs = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(subsSkuList)
            .build();

        Log.i("BillingLifecycle", "querySkuDetailsAsync");
        SkuDetailsResponseListener subsListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                handleSkuDetails(billingResult, list, subsSkuDetails);

                // This only logs. The purchase task still starts when the client is not ready.
                if (!billingClient.isReady()) {
                    Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
                }
                Thread thread = new Thread(new QueryPurchasesTask(BillingLifecycle.this));
                thread.start();
            }
        };

        SkuDetailsResponseListener inAppListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                handleSkuDetails(billingResult, list, skuDetails);
                // Issued only after the in-app result has been handled, so skuDetails is posted
                // before subsSkuDetails.
                billingClient.querySkuDetailsAsync(paramsSubs, subsListener);
            }
        };

        billingClient.querySkuDetailsAsync(params, inAppListener);
    }

    /**
     * Publishes to the given LiveData only on OK. On OK, a null list posts an empty map, and a
     * list of SkuDetails for "a" and "b" posts a map with keys a and b; if a SKU appears twice,
     * the later entry wins. Every other code only logs, leaving the LiveData's previous value.
     */
    public void handleSkuDetails(BillingResult billingResult,
        List<SkuDetails> skuDetailsList, MutableLiveData<Map<String,SkuDetails>> observable) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK: {
                Log.i("BillingLifecycle", "onSkuDetailsResponse: "+ responseCode +" "+ debugMessage);

                if (skuDetailsList == null) {
                    Log.w("BillingLifecycle", "onSkuDetailsResponse: null SkuDetails list");
                    observable.postValue(Collections.<String, SkuDetails>emptyMap());
                }
                else {
                    Map<String, SkuDetails> map = new HashMap<>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        map.put(skuDetails.getSku(), skuDetails);
                    }
                    observable.postValue(map);
                    Log.i("BillingLifecycle", "onSkuDetailsResponse: count " + map.size());
                }
                return;
            }
            // These codes are logged as errors and nothing is posted.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR: {
                Log.e("BillingLifecycle", "onSkuDetailsResponse: "+ responseCode +" "+ debugMessage);
                return;
            }
            case BillingClient.BillingResponseCode.USER_CANCELED: {
                Log.i("BillingLifecycle", "onSkuDetailsResponse: "+ responseCode +" "+ debugMessage);
                return;
            }
            // Any other code, such as FEATURE_NOT_SUPPORTED, is logged at wtf level and posts
            // nothing.
            default: {
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: "+ responseCode +" "+ debugMessage);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "onBillingServiceDisconnected");
        // CLOSED stops reconnection. Any other state schedules connect on the application's
        // handler.
        if (connectionState != BillingClient.ConnectionState.CLOSED) {
            connectionState = BillingClient.ConnectionState.DISCONNECTED;
            // The post-increment uses the old value, so retryCount 0, 1 and 2 give delays of 1000,
            // 2000 and 4000 ms.
            int delay = 1000 * (1 << (retryCount++));
            app.handler.postDelayed(this::connect, delay);
        }
    }

    /**
     * Only OK and ITEM_ALREADY_OWNED reach processPurchases. USER_CANCELED goes to
     * onPurchaseError, and every other code goes to onPurchaseFailed. Each callback gets null as
     * its second argument and is skipped when no listener is set.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode    = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("BillingLifecycle", "onPurchasesUpdated: $responseCode $debugMessage");
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK: {
                // response OK, can continue
                break;
            }
            case BillingClient.BillingResponseCode.USER_CANCELED: {
                Log.i("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase");
                if (listener != null) listener.onPurchaseError(new PurchaseResult(responseCode, debugMessage), null);
                return;
            }
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: {
                Log.i("BillingLifecycle", "onPurchasesUpdated: The user already owns this item");
                // Breaks out of the switch like OK, so the returned list is still processed.
                break;
            }
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR: {
                Log.e("BillingLifecycle", "onPurchasesUpdated: Developer error means that Google Play "
                    + "does not recognize the configuration. If you are just getting started, "
                    + "make sure you have configured the application correctly in the "
                    + "Google Play Console. The SKU product ID must match and the APK you "
                    + "are using must be signed with release keys."
                );
                if (listener != null) listener.onPurchaseFailed(new PurchaseResult(responseCode, debugMessage), null);
                return;
            }
            default:
            {
                if (listener != null) listener.onPurchaseFailed(new PurchaseResult(responseCode, debugMessage), null);
                return;
            }
        }
        
        // Both branches end in processPurchases, which only logs when the list is null.
        if (purchases == null) {
            Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list");
            processPurchases(null);
        }
        else {
            processPurchases(purchases);
        }
    }

    /**
     * Posts a non-null list to purchases and logs the acknowledgement counts; for example, three
     * purchases with one acknowledged log acknowledged=1 unacknowledged=2. It does not call
     * acknowledgePurchase itself.
     */
    public final void processPurchases(List<Purchase> purchaseList) {
        if (purchaseList != null) {
            StringBuilder log = new StringBuilder("processPurchases: ");
            log.append(purchaseList.size()).append(" purchase(s)");
            Log.d("BillingLifecycle", log.toString());
            purchases.postValue(purchaseList);
            int ack_yes = 0;
            int ack_no  = 0;
            for (Purchase purchase : purchaseList) {
                if (purchase.isAcknowledged()) {
                    ack_yes++;
                } else {
                    ack_no++;
                }
            }
            Log.d("BillingLifecycle", "logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no);
        } else {
            Log.d("BillingLifecycle", "processPurchases: with no purchases");
        }
    }

}
