/*
 * Connects a Play billing client in the constructor and gates purchasing, consuming, product
 * loading and purchase queries on billingResult having code 0. loadProducts queues products in
 * pendingProducts, and queryProductDetails sends up to 20 of one type per call to a details query
 * whose callback gets this manager and the caller's state list. launchPurchaseFlow looks up cached
 * details by product id, builds flow parameters and an extras bundle, waits up to 5 seconds for a
 * buy bundle and starts ProxyBillingActivity with its pending intent. billingResult starts at code
 * 3, so isReady stays false until that field is set to 0.
 */
package com.sellerex.titan;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.o0_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p0_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.t0_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u0_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.x_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;
import com.google.android.play.core.appupdate.v_2;
import com.google.protobuf.r_2;

import app.bridge.BillingPurchaseHandler;
import app.bridge.PurchaseUtils;
import app.bridge.PurchaseResultHandler;

import billing.ConsumeListener;

import query.ProductQueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseManagerGoogle extends PurchaseManager
{
    /**
     * Created once in the constructor and used by every billing call. The constructor treats its
     * field a as a connection state: 1 is logged as already connecting, 3 as closed for good, and
     * it is set back to 0 when binding fails.
     */
    public b_2                        billingClient;
    /**
     * Built by a field initializer, so it already exists when the constructor body passes it to
     * the client. queryInAppPurchases wraps it in a BillingPurchaseHandler.
     */
    public final PurchaseResultHandler billingListener               = new PurchaseResultHandler(this);
    /**
     * Outcome code of the billing connection. Code 0 means ready, and isReady, launchPurchaseFlow,
     * consumePurchase, loadProducts and queryInAppPurchases all check it.
     */
    public h_2                     billingResult;
    /**
     * Read by getProductDetailsImplementation, which casts its values to
     * PurchaseManager.ProductInfo keyed by product id.
     */
    public final HashMap productDetailsByKey    = new HashMap<>();
    /**
     * launchPurchaseFlow casts its values to o_2 keyed by product id. An id with no entry makes
     * that method return without doing anything.
     */
    public final HashMap  productDetailsById     = new HashMap<>();
    public String accountId;
    public boolean initialized;
    /**
     * Queue of products still waiting for a details query. loadProducts refills it only when it is
     * empty, and getProductsByType drains it while holding the Vector's own lock.
     */
    public final Vector<PurchaseManager.Product>    pendingProducts;
    /**
     * Set by onResume and cleared by onPause. queryInAppPurchases runs only while it is true.
     */
    public boolean resumed;
    public String lastProductId;

    /**
     * Neither argument is used. The context comes from GameApp.getInstance(), and a null instance
     * throws before any billing state is created.
     */
    public PurchaseManagerGoogle(GameApp gameActivity, String purchase_signature) {
        super();
        Context context = GameApp.getInstance();
        if(context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            billingClient = new b_2(true, context, this.billingListener);
        }
        pendingProducts = new Vector<>();
        lastProductId = "";
        initialized = false;
        resumed = false;
        accountId = "";
        // Starting code 3 with a disconnected message, so every method gated on code 0 stays
        // inactive until a later update sets it.
        billingResult = new h_2();
        billingResult.a = 3;
        billingResult.b = "onBillingServiceDisconnected";

        // Connect to the Play billing service
        b_2 client = this.billingClient;
        v_2 stateListener = new v_2(this);
        // Each branch reports one outcome to stateListener through c(...), except a successful
        // bind. That one returns, and the outcome is left to the connection object stored in
        // client.g.
        if (client.a()) {
            zzb.zzn("BillingClient", "Service connection is valid. No need to re-initialize.");
            stateListener.c(g0_2.g);
        } else if (client.a == 1) {
            zzb.zzo("BillingClient", "Client is already in the process of connecting to billing service.");
            stateListener.c(g0_2.c);
        } else if (client.a == 3) {
            zzb.zzo("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            stateListener.c(g0_2.h);
        } else {
            // Set to connecting before registering and binding, so a second call made meanwhile
            // takes the "already connecting" branch.
            client.a = 1;
            p0_2 broadcastManager = client.d;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            o0_2 receiverHolder = broadcastManager.b;
            Context receiverContext = broadcastManager.a;
            // The flag stops the same receiver from being registered twice when setup is retried
            // after a failed bind.
            if (!receiverHolder.b) {
                receiverContext.registerReceiver(receiverHolder.c.b, filter);
                receiverHolder.b = true;
            }
            zzb.zzn("BillingClient", "Starting in-app billing setup.");
            // The connection object has to exist before bindService, because it is the callback
            // the bind reports to.
            client.g = new b0_2(client, stateListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    // Only a service that resolves inside the Play Store package with a class name
                    // is bound; any other match is logged and treated as unavailable.
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(intent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. A false return means the bind was
                        // refused, and control falls through to the failure path.
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            zzb.zzn("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzo("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zzb.zzo("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Every failure path ends here: no matching service, a null serviceInfo, a wrong
            // package, or a refused bind. Each one resets the state to 0 so a later attempt can
            // start again, then reports g0_2.b.
            client.a = 0;
            zzb.zzn("BillingClient", "Billing service unavailable on device.");
            stateListener.c(g0_2.b);
        }
    }

    @Override
    public void doSignInAfterGoogleLogin() {}

    @Override
    public final boolean isReady() {
        return billingResult.a == 0;
    }

    /**
     * Asks the client directly instead of reading billingResult, so it can differ from isReady.
     */
    public boolean isBillingAvailable() {
        return this.billingClient.a();
    }

    @Override
    public final void launchPurchaseFlow(String productId) {
        if (this.billingResult.a != 0) {
            return;
        }

        o_2 productDetails = (o_2) productDetailsById.get(productId);
        if (productDetails == null) {
            return;
        }

        this.lastProductid = productId;

        synchronized (this) {
            // The counter is raised under the lock on this before the launch is tried, so it also
            // counts attempts that fail below.
            pendingPurchases = pendingPurchases + 1;
        }

        c_2 paramsBuilder = new c_2();
        paramsBuilder.a = productDetails;
        // A product without details.a() (a subscription) is bought through its first offer; with
        // neither, the offerToken check below applies.
        if (productDetails.a() != null) {
            paramsBuilder.b = productDetails.a().c;
        } else {
            paramsBuilder.b = productDetails.i;
        }

        zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
        // A one-element list is copied into an ArrayList. Because of that, the emptiness check
        // below never throws, and each validation loop runs once.
        List productParams = Collections.singletonList(new d_2(paramsBuilder));
        List productParamsList = new ArrayList<>(productParams);

        String obfuscatedAccountId = this.accountId;
        // An empty id becomes null, so flowParams.b stays null and does not count as an extra
        // buy-intent parameter.
        if (obfuscatedAccountId == null || obfuscatedAccountId.isEmpty()) {
            obfuscatedAccountId = null;
        } else {
            obfuscatedAccountId = this.accountId;
        }

        b_2 client = this.billingClient;
        Activity activity = GameApp.getInstance();

        boolean hasProducts = !productParamsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        d_2 firstParams = (d_2) productParamsList.get(0);

        for (int index = 0; index < productParamsList.size(); index++) {
            d_2 params = (d_2) productParamsList.get(index);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            // Every product must share the first one's type, unless it is play_pass_subs. Index 0
            // is compared with nothing.
            if (index != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }

        String packageName = firstParams.a.b.optString("packageName");

        for (d_2 params : (List<d_2>) productParamsList) {
            // Package names must match the first product's, unless either the first product or
            // this one is play_pass_subs.
            if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")) {
                if (!packageName.equals(params.a.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
        }

        f_2 flowParams = new f_2();

        if (hasProducts) {
            String firstPackageName = ((d_2) productParamsList.get(0)).a.b.optString("packageName");
            // True whenever the first product has a non-empty packageName. That alone makes
            // hasExtraParams true below.
            flowParams.a = !firstPackageName.isEmpty();
        } else {
            flowParams.a = false;
        }

        flowParams.b = obfuscatedAccountId;

        flowParams.c = null;

        // TextUtils.isEmpty(null) is true, so noOldPurchaseToken is true, hasExternalTransactionId
        // is false and hasOldPurchase is 0. The "not both" check can therefore never throw.
        boolean noOldPurchaseToken = TextUtils.isEmpty(null);
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        int hasOldPurchase;

        if (noOldPurchaseToken && TextUtils.isEmpty(null)) {
            hasOldPurchase = 0;
        } else {
            hasOldPurchase = 1;
        }
        if (hasOldPurchase != 0 && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }

        // No old purchase token and mode 0, so flowParams.d.b != 0 is false in the extra-params
        // test.
        e_2 updateParams = new e_2();
        updateParams.a = null;
        updateParams.b = 0;

        flowParams.d = updateParams;

        // flowParams.f stays empty, which leaves skuDetailsList empty below and sends the extras
        // build into the ProductDetails branch.
        flowParams.f = new ArrayList<>();
        flowParams.g = false;

        flowParams.e = zzu.zzk(productParamsList);

        h_2 result;
        // When the client is not connected, g0_2.h is reported through client.d and becomes the
        // result checked at the end.
        if (!client.a()) {
            result = g0_2.h;
            client.d(result);
        } else {
            ArrayList skuDetailsList = new ArrayList();
            skuDetailsList.addAll(flowParams.f);

            List productDetailsList = flowParams.e;

            SkuDetails skuDetails = (SkuDetails) zzz.zza(skuDetailsList, null);
            d_2 selectedParams = (d_2) zzz.zza(productDetailsList, null);

            if (skuDetails != null) {
                throw null;
            }

            o_2 selectedDetails = selectedParams.a;
            String selectedProductId = selectedDetails.c;
            String selectedProductType = selectedDetails.d;

            // Subscriptions need client.h. Without it, g0_2.j is reported and nothing is launched.
            if (selectedProductType.equals("subs") && !client.h) {
                zzb.zzo("BillingClient", "Current client doesn't support subscriptions.");
                result = g0_2.j;
                client.d(result);
            } else {
                boolean hasExtraParams = false;

                // Any one of these counts: an account id, the flag from the package name, a
                // nonzero update mode, or flowParams.g. Such a request then needs client.j.
                if (flowParams.b != null || flowParams.c != null || flowParams.d.b != 0 || flowParams.a || flowParams.g) {
                    hasExtraParams = true;
                }

                if (hasExtraParams && !client.j) {
                    zzb.zzo("BillingClient", "Current client doesn't support extra params for buy intent.");
                    result = g0_2.e;
                    client.d(result);
                } else if (skuDetailsList.size() > 1 && !client.n) {
                    zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.");
                    result = g0_2.k;
                    client.d(result);
                } else if (!productDetailsList.isEmpty() && !client.o) {
                    zzb.zzo("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    result = g0_2.m;
                    client.d(result);
                } else {
                    launch: {
                        int apiVersion;
                        Future future;
                        // When client.j is set, a full extras bundle is sent with an API version
                        // through s_2. Otherwise t_2 receives only the product id and type.
                        if (client.j) {
                            Bundle extras = zzb.zzf(flowParams, client.k, client.p, client.q, client.b);

                            if (!skuDetailsList.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();
                                new ArrayList<>();

                                Iterator skuIterator = skuDetailsList.iterator();
                                if (skuIterator.hasNext()) {
                                    skuIterator.next();
                                    throw null;
                                }

                                if (!skuDetailsTokens.isEmpty()) {
                                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }

                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                    if (1 < skuDetailsList.size()) {
                                        skuDetailsList.get(1);
                                        throw null;
                                    }
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {

                                // For each entry, the offer token goes into
                                // SKU_OFFER_ID_TOKEN_LIST, a non-empty details.h goes into
                                // skuDetailsTokens, and entries after the first go into
                                // additionalSkus and their types. With one product, additionalSkus
                                // stays empty and is left out.
                                ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();

                                ArrayList<String> offerTokens = new ArrayList<>();

                                int index = 0;

                                while (true) {
                                    if (index >= productDetailsList.size()) {
                                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);

                                        if (!skuDetailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }

                                        if (!additionalSkus.isEmpty()) {
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        break;
                                    }

                                    d_2 params = (d_2) productDetailsList.get(index);

                                    o_2 details = params.a;

                                    if (!details.h.isEmpty()) {
                                        skuDetailsTokens.add(details.h);
                                    }

                                    offerTokens.add(params.b);

                                    if (index > 0) {
                                        additionalSkus.add(((d_2) productDetailsList.get(index)).a.c);
                                        additionalSkuTypes.add(((d_2) productDetailsList.get(index)).a.d);
                                    }
                                    index += 1;
                                }
                            }
                            // Offer tokens need client.l. Without it, g0_2.l is reported, and the
                            // break skips the request and goes to the final result check.
                            if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                                result = g0_2.l;
                                client.d(result);
                                break launch;
                            }

                            if (skuDetails != null) {
                                throw null;
                            }

                            boolean hasSkuPackageName = false;

                            // A non-empty package name is added as skuPackageName, and it is the
                            // only thing that allows API version 15 below.
                            if (!TextUtils.isEmpty(selectedParams.a.b.optString("packageName"))) {
                                extras.putString("skuPackageName", selectedParams.a.b.optString("packageName"));
                                hasSkuPackageName = true;
                            }

                            if (!TextUtils.isEmpty(null)) {
                                extras.putString("accountName", null);
                            }

                            Intent activityIntent = activity.getIntent();

                            if (activityIntent == null) {
                                zzb.zzo("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                extras.putString("proxyPackage", proxyPackage);

                                try {
                                    String versionName = client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName;
                                    extras.putString("proxyPackageVersion", versionName);
                                } catch (PackageManager.NameNotFoundException notFound) {
                                    extras.putString("proxyPackageVersion", "package not found");
                                }
                            }

                            // The highest supported version is chosen. For example, client.o with
                            // one product gives 17; without client.o, client.m plus a package name
                            // gives 15, then client.k gives 9, and otherwise 6.
                            if (client.o && !productDetailsList.isEmpty()) {
                                apiVersion = 17;
                            } else if (client.m && hasSkuPackageName) {
                                apiVersion = 15;
                            } else if (client.k) {
                                apiVersion = 9;
                            } else {
                                apiVersion = 6;
                            }

                            // The task is submitted with a 5000 ms limit, and get below waits a
                            // further 5000 ms at most, blocking the calling thread.
                            future = client.f(new s_2(client, apiVersion, selectedProductId, selectedProductType, flowParams, extras), 5000L, null, client.c);
                        } else {
                            future = client.f(new t_2(client, selectedProductId, selectedProductType), 5000L, null, client.c);
                        }

                        try {
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = zzb.zzb(bundle, "BillingClient");
                            String debugMessage = zzb.zzk(bundle, "BillingClient");

                            // A nonzero response code is copied with its debug message into a new
                            // h_2, reported through client.d, and no activity is started.
                            if (responseCode != 0) {
                                zzb.zzo("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                result = new h_2();

                                result.a = responseCode;
                                result.b = debugMessage;
                                client.d(result);
                            } else {
                                // On success, the pending intent from BUY_INTENT is wrapped in an
                                // intent for ProxyBillingActivity, which is started from the
                                // GameApp activity.
                                Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                buyIntent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                activity.startActivity(buyIntent);
                                result = g0_2.g;
                            }
                        } catch (TimeoutException | CancellationException timeout) {
                            zzb.zzp("BillingClient", "Time out while launching billing flow. Try to reconnect", timeout);
                            result = g0_2.i;
                            client.d(result);
                        } catch (Exception exception) {
                            zzb.zzp("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                            result = g0_2.h;
                            client.d(result);
                        }
                    }
                }
            }
        }

        // A nonzero result.a marks a failed launch, and the failure record holds the product id
        // and that code.
        if (result.a != 0) {
            PurchaseManager.BillingProductFailed failed = new PurchaseManager.BillingProductFailed();
            failed.productId = productId;
            failed.errorCode = result.a;
        }
    }

    @Override
    public final void consumePurchase(String purchase_signature) {
        // Only the first purchase with a matching signature is handled. It is removed from
        // purchases even when billing is not ready, and no match does nothing.
        for (int index = 0; index < purchases.size(); index++) {
            PurchaseManager.PurchaseInfo purchaseInfo = purchases.get(index);
            if (purchase_signature.equals(purchaseInfo.signature)) {
                purchases.remove(index);

                if (billingResult.a == 0) {
                    String purchaseToken = purchaseInfo.purchaseToken;
                    // A matched purchase without a token throws after it has already been removed
                    // from the list.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    i_2 consumeParams = new i_2();
                    consumeParams.a = purchaseToken;
                    b_2 client = billingClient;
                    ConsumeListener consumeListener = new ConsumeListener();

                    if (!client.a()) {
                        int responseCode = g0_2.h.a;
                    }
                    else if (client.f(new t0_2(client, consumeParams, consumeListener), 30000L, new u0_2(consumeParams, consumeListener), client.c()) == null) {
                        int responseCode = client.e().a;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public final void loadProducts() {
        // When billing is not ready, loaded products are cleared and an error is set: -101 for
        // codes 2 or -3, and -100 otherwise. For example, the starting code 3 gives -100.
        if (billingResult.a != 0) {
            loadedProducts.clear();
            errorMessage = "No Billing service available";

            if (billingResult.a == 2 || billingResult.a == -3) {
                errorCode = -101;
            } else {
                errorCode = -100;
            }

            return;
        }

        // The queue is refilled only when it is empty, so calling again while a batch is still
        // queued does not add duplicates.
        if (pendingProducts.isEmpty()) {
            pendingProducts.addAll(products.values());
        }

        queryProductDetails(new ArrayList<>());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // resumed is set before queryInAppPurchases so that its gate can pass.
        super.onResume();
        resumed = true;
        queryInAppPurchases();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    // Takes up to 20 pending products of the given type off the queue
    public final ArrayList<q_2> getProductsByType(PurchaseManager.ProductType type) {
        // The limit is min(whole queue size, 20), not the count of the requested type. For
        // example, 25 queued with 5 in-app gives limit 20 and returns 5, and 3 queued gives limit
        // 3. Products of other types stay queued.
        synchronized (pendingProducts) {
            int limit = Math.min(pendingProducts.size(), 20);
            ArrayList<q_2> queryProducts = new ArrayList<>(limit);
            Iterator<PurchaseManager.Product> iterator = pendingProducts.iterator();
            while (iterator.hasNext()) {
                PurchaseManager.Product product = iterator.next();
                if (!product.type.equals(type)) {
                    continue;
                }
                ProductQueryBuilder builder = new ProductQueryBuilder();
                String id = (String) (builder.productId = product.productId);
                String productType = (String) (builder.productType = product.type.value);
                // A null id or type throws before iterator.remove, so that product stays in the
                // queue.
                if (id == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (productType == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                queryProducts.add(new q_2(builder));
                iterator.remove();
                if (queryProducts.size() >= limit) {
                    break;
                }
            }
            return queryProducts;
        }
    }

    public final void queryProductDetails(List<PurchaseManager.ProductInfo> state) {
        if (pendingProducts.isEmpty()) {
            return;
        }

        Integer.toString(pendingProducts.size());

        ArrayList<q_2> inAppProducts = getProductsByType(PurchaseManager.ProductType.IN_APP);
        // Subscriptions are taken only when no in-app product was found, so one call queries a
        // single type. Anything left in the queue is not sent by this call.
        ArrayList<q_2> subscriptionProducts = inAppProducts.isEmpty() ? getProductsByType(PurchaseManager.ProductType.SUBSCRIPTION) : new ArrayList<>();

        r_2 detailsCallback = new r_2(this, state);

        p_2 paramsBuilder = new p_2();

        // If neither list has products, no list is set on paramsBuilder, and the query is still
        // sent.
        if (!inAppProducts.isEmpty()) {
            paramsBuilder.a(inAppProducts);
        } else if (!subscriptionProducts.isEmpty()) {
            paramsBuilder.a(subscriptionProducts);
        }

        com.android.billingclient.api.r_2 queryParams = new com.android.billingclient.api.r_2(paramsBuilder);
        b_2 client = billingClient;
        client.b(queryParams, detailsCallback);
    }

    public final void queryInAppPurchases() {

        b_2    client;

        // Purchases are fetched only when initialized, resumed and a billing code of 0 all hold.
        if (initialized && resumed && billingResult.a == 0) {

            client = billingClient;
            PurchaseResultHandler listener = billingListener;

            BillingPurchaseHandler handler = new BillingPurchaseHandler(listener);

            // Outcomes reach the handler in one of three ways: g0_2.h when disconnected, g0_2.d
            // for an empty type (never the case for the literal "inapp"), or client.e() when the
            // submitted 30000 ms task returns null.
            if (!client.a()) {
                handler.a(g0_2.h, zzu.zzl());
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.zzo("BillingClient", "Please provide a valid product type.");
                handler.a(g0_2.d, zzu.zzl());
            } else if (client.f(new x_2(client,  "inapp", handler), 30000L, new u_2(handler), client.c()) == null) {
                handler.a(client.e(), zzu.zzl());
            }
        }
    }

    @Override
    public PurchaseManager.ProductInfo getProductDetailsImplementation(String productId) {
        // A missing id gives null, which is still passed to logProductInfo and then returned.
        PurchaseManager.ProductInfo productInfo = (PurchaseManager.ProductInfo) productDetailsByKey.get(productId);
        PurchaseUtils.logProductInfo(productInfo);
        return productInfo;
    }
}
