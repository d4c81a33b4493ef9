/*
 * Defines two error interceptors. The first matches only unknown-host, socket-timeout and connect
 * exceptions.
 */
package ro.daltenix.app.services

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import unnamed.ErrorInterceptor

val noInternetInterceptor = ErrorInterceptor { it is UnknownHostException || it is SocketTimeoutException || it is ConnectException }
val generalErrorInterceptor = ErrorInterceptor()
