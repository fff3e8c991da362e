/*
 * IOException subclass; SingUpViewModel answers it with a connection toast, not a value.
 */
package com.symevel.utils

import java.io.IOException

class NoInternetException(message: String) : IOException(message)
