/*
 * Pairs a mutable name with a mutable Int image value, neither nullable.
 */
package com.symevel.data.responce

class HomeCategory(var name: String, var image: Int) {

}
