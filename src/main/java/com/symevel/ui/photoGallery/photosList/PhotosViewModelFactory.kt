/*
 * Builds PhotosViewModel instances with the repository it was given, so the ViewModel provider can
 * create a ViewModel that needs a constructor argument.
 */
package com.symevel.ui.photoGallery.photosList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.symevel.data.repository.AlbumListRepository

class PhotosViewModelFactory (
    private val albumListRepository: AlbumListRepository
) : ViewModelProvider.NewInstanceFactory(){

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Any other requested class throws.
        if(modelClass.isAssignableFrom(PhotosViewModel::class.java)){
            return PhotosViewModel(albumListRepository) as T
        }
        throw IllegalArgumentException("PhotosViewModelFactory exception")
    }
}
