/*
 * IOException subclass whose message SingUpViewModel shows in an error toast.
 */
package com.symevel.utils

import java.io.IOException

class ApiExceptions(message: String) : IOException(message)
