/*
 * Supplies ViewModelProvider with AllNewsViewModel instances built around the given
 * NewsRepository, and requesting any other class throws IllegalArgumentException.
 */
package com.symevel.ui.news.newsList.AllNews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.NewsRepository

class AllNewsViewModelFactory (
        private val newsRepository: NewsRepository
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        return if (modelClass.isAssignableFrom(AllNewsViewModel::class.java)) {
            // The unchecked cast holds because isAssignableFrom showed that T is AllNewsViewModel
            // or one of its supertypes.
            AllNewsViewModel(newsRepository) as T
        } else throw IllegalArgumentException("AllNewsViewModelFactory exception")

    }
}
