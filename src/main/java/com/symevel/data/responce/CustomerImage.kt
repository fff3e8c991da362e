/*
 * Declares an empty class with no fields, constructor parameters or behaviour.
 */
package com.symevel.data.responce

class CustomerImage
