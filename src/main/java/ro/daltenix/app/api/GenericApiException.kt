package ro.daltenix.app.api

import net.mready.apiclient.ApiException

/**
 * A non-2xx answer of the app's API; message is the server's own text, shown in error dialogs.
 */
class GenericApiException(status: Int, message: String?) : ApiException(status, message)
