package ro.daltenix.app

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import kotlin.concurrent.thread
import ro.daltenix.app.api.ApiModule

/**
 * Test helper: starts the stand-in API server of stubs/api once per JVM, points the app at it
 * (ApiModule's base URL property) and stops it when the JVM exits.
 */
object StubServer {
    private const val MAIL_PROPERTY = "daltenix.stub.mail"

    /**
     * The server's base URL. Kept in system properties, so test classes loaded by other class
     * loaders of the same JVM share the one server.
     */
    val baseUrl: String
        get() = synchronized(System.getProperties()) {
            System.getProperty(ApiModule.BASE_URL_PROPERTY) ?: start()
        }

    private fun start(): String {
        val mail = File.createTempFile("stub-mail", ".txt").apply { deleteOnExit() }
        val process = ProcessBuilder("node", File("stubs/api/server.js").absolutePath, "0", mail.path)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val output = process.inputStream.bufferedReader()
        val firstLine = output.readLine() ?: error("stubs/api/server.js printed nothing")
        val port = Regex(""":(\d+)""").find(firstLine)?.groupValues?.get(1) ?: error("No port in: $firstLine")
        // Drains the rest of the output so the server never blocks on a full pipe.
        thread(isDaemon = true) { output.forEachLine { } }
        System.setProperty(MAIL_PROPERTY, mail.path)
        System.setProperty(ApiModule.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        return System.getProperty(ApiModule.BASE_URL_PROPERTY)
    }

    /**
     * Runs [block] with the app pointed at a proxy in front of the server: [answer] sees each
     * request first and may answer it itself (giving true); the rest go on to the server, and
     * [seen] gets the server's status and body. The app's API client must not exist yet, as it
     * reads the address once.
     */
    fun <T> behindProxy(
        answer: (HttpExchange) -> Boolean = { false },
        seen: (HttpExchange, Int, ByteArray) -> Unit = { _, _, _ -> },
        block: () -> T,
    ): T {
        val server = baseUrl
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                if (answer(ex)) return@createContext
                val to = URL(server.trimEnd('/') + ex.requestURI).openConnection() as HttpURLConnection
                to.requestMethod = ex.requestMethod
                listOf("Authorization", "Content-Type").forEach { name ->
                    ex.requestHeaders.getFirst(name)?.let { to.setRequestProperty(name, it) }
                }
                ex.requestBody.readBytes().takeIf { it.isNotEmpty() }?.let { body ->
                    to.doOutput = true
                    to.outputStream.use { it.write(body) }
                }
                val code = to.responseCode
                val body = ((if (code < 400) to.inputStream else to.errorStream)?.readBytes() ?: ByteArray(0))
                seen(ex, code, body)
                to.contentType?.let { ex.responseHeaders.add("Content-Type", it) }
                ex.sendResponseHeaders(code, body.size.toLong().takeIf { it > 0 } ?: -1)
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        System.setProperty(ApiModule.BASE_URL_PROPERTY, "http://127.0.0.1:${proxy.address.port}/")
        try {
            return block()
        } finally {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, server)
            proxy.stop(0)
        }
    }

    /** Answers a proxied request as a failing server does. */
    fun HttpExchange.fail(): Boolean {
        val body = "{\"message\":\"Server Error\"}".toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(500, body.size.toLong())
        responseBody.use { it.write(body) }
        return true
    }

    /**
     * The code of the last mail the server sent to this address.
     */
    fun lastCode(email: String): String {
        baseUrl
        // One line a mail, the code last.
        return File(System.getProperty(MAIL_PROPERTY)).readLines().last { email in it }.substringAfterLast(' ')
    }
}
