// Stand-in for FirebaseApp: keeps the application context that the push stand-in stores its
// token with. The Application calls initializeApp(this) in onCreate.
package com.google.firebase

import android.content.Context

object FirebaseApp {
    @Volatile
    internal var context: Context? = null

    @JvmStatic
    fun initializeApp(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
