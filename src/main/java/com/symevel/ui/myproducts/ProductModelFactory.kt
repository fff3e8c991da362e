/*
 * Creates ProductViewModel with the ProductRepository passed in, so the view model provider can
 * build it despite its constructor argument.
 */
package com.symevel.ui.myproducts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.symevel.data.repository.ProductRepository

class ProductModelFactory(private val productRepository: ProductRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException instead of being created.
        if (modelClass.isAssignableFrom(ProductViewModel::class.java)) {
            return ProductViewModel(productRepository) as T
        }
        throw IllegalArgumentException("ProductModelFactory exception")
    }
}
