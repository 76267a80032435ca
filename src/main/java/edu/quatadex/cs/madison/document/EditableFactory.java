package edu.quatadex.cs.madison.document;

/**
 * Methods for producing editable products.
 * 
 * @param P
 *          Type of product.
 * @param S
 *          Type of source.
 */
public interface EditableFactory<P, S> {
  /**
   * Create a new, default product.
   * 
   * @return The new product.
   */
  P createDefaultProduct();
  
  /**
   * Create a product from the given source.
   * 
   * @return The product made from the source.
   */
  P createProduct(S source);
}
