// Stand-in for the billing library's builder of a product-details query's product (ProductDetails-era
// internals, not served; billing 4.0.0 is), under the name the game's store calls it.
package query;

public final class ProductQueryBuilder {
    public String productId;
    public String productType;
}
