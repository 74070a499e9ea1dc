/*
 * Handles one product details reply for PurchaseManagerGoogle. state is the list carried from
 * reply to reply.
 */
package com.google.protobuf;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.o_2;
import com.sellerex.titan.PurchaseManager;
import com.sellerex.titan.PurchaseManagerGoogle;

import java.util.List;

/**
 * Receives the details of one batch of queried products. Each product's details are kept by id for
 * launchPurchaseFlow and getProductDetailsImplementation and added to the list built up over the
 * batches. While products are still queued the next batch is queried; after the last one the list
 * becomes the loaded products. A failed query leaves no products loaded and sets the error.
 */
public final class r_2 {
    public final PurchaseManagerGoogle manager;
    public final List<PurchaseManager.ProductInfo> state;

    public r_2(PurchaseManagerGoogle manager, List<PurchaseManager.ProductInfo> state) {
        this.manager = manager;
        this.state = state;
    }

    public final void a(h_2 result, List<o_2> productDetails) {
        // A nonzero result.a clears loadedProducts and copies result.a and result.b into errorCode
        // and errorMessage. state and both maps keep what earlier batches added.
        if (result.a != 0) {
            manager.loadedProducts.clear();
            manager.errorMessage = result.b;
            manager.errorCode = result.a;
            return;
        }
        for (o_2 details : productDetails) {
            PurchaseManager.ProductInfo info = new PurchaseManager.ProductInfo();
            info.productId = details.c;
            info.title = details.e;
            info.description = details.f;
            // When details.a() is null, the price is an empty string.
            info.price = details.a() != null ? details.a().a : "";
            // details.c keys both maps and is also the productId. A repeated id overwrites the
            // earlier map entries, while state gets a second ProductInfo.
            manager.productDetailsByKey.put(details.c, info);
            manager.productDetailsById.put(details.c, details);
            state.add(info);
        }
        if (!manager.pendingProducts.isEmpty()) {
            // The same state list is passed on, so the next reply keeps adding to it.
            manager.queryProductDetails(state);
            return;
        }
        // loadedProducts is replaced only after the last batch.
        manager.loadedProducts.clear();
        manager.loadedProducts.addAll(state);
    }
}
