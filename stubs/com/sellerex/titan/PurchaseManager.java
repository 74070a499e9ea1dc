// Stand-in for the game engine's store base class (com.sellerex.titan.PurchaseManager), which the
// Google Play backend (PurchaseManagerGoogle) extends and the native game polls for results. Only
// the types, calls and result lists the project names; with no backend nothing is ready, loaded or
// bought.
package com.sellerex.titan;

import java.util.HashMap;
import java.util.Vector;

public abstract class PurchaseManager {

    public enum ProductType {
        IN_APP("inapp"),
        SUBSCRIPTION("subs");

        /** The store's name for the type. */
        public final String value;

        ProductType(String value) {
            this.value = value;
        }
    }

    /** A product the game asked for. */
    public static class Product {
        public String productId;
        public ProductType type;
    }

    /** Store details of a product. */
    public static class ProductInfo {
        public String productId;
        public String title;
        public String description;
        public String price;

        @Override
        public String toString() {
            return "ProductInfo{" + productId + ", " + title + ", " + price + "}";
        }
    }

    /** A completed purchase waiting for the game to consume it. */
    public static class PurchaseInfo {
        public String orderId;
        public String productId;
        public String originalJson;
        public String signature;
        public String purchaseToken;
    }

    /** A purchase that failed, with the store's code and message. */
    public static class BillingProductFailed {
        public String productId;
        public int responseCode;
        public int errorCode;
        public String debugMessage;
    }

    /** The products the game registered, by id. */
    public final HashMap<String, Product> products = new HashMap<>();

    /** Results the game polls: completed purchases, failures and cancelled product ids. */
    public final Vector<PurchaseInfo> purchases = new Vector<>();
    public final Vector<BillingProductFailed> failedProducts = new Vector<>();
    public final Vector<String> cancelledProducts = new Vector<>();

    /** Purchase flows started and not yet answered. */
    public int pendingPurchases;

    /** The product of the purchase flow in progress, or "". */
    public String lastProductid = "";

    /** Store details of the registered products, once loaded; empty with an error. */
    public final Vector<ProductInfo> loadedProducts = new Vector<>();

    /** Why the products could not be loaded, and the code the game reads for it. */
    public String errorMessage = "";
    public int errorCode;

    public void doSignInAfterGoogleLogin() {
    }

    public boolean isReady() {
        return false;
    }

    public void launchPurchaseFlow(String productId) {
    }

    public void consumePurchase(String purchaseSignature) {
    }

    public void setAccountId(String accountId) {
    }

    public void loadProducts() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public ProductInfo getProductDetailsImplementation(String productId) {
        return null;
    }
}
