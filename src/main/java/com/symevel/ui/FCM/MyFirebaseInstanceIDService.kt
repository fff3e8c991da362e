/*
 * Declares an empty class with no members, fields or behaviour.
 */
package com.symevel.ui.FCM

class MyFirebaseInstanceIDService {
}
