/*
 * Its own IOException type, so catch blocks can tell it apart from ApiExceptions.
 */
package com.symevel.utils

import java.io.IOException

class ApiUnauthorizedExceptions(message: String) : IOException(message)
