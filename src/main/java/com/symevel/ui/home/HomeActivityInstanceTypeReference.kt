/*
 * A Kodein type token that names HomeViewModelFactory for dependency binding and lookup.
 */
package com.symevel.ui.home

import org.kodein.di.TypeReference

class HomeActivityInstanceTypeReference: TypeReference<HomeViewModelFactory>()
