package ro.daltenix.app

import java.io.File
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
     * The code of the last mail the server sent to this address.
     */
    fun lastCode(email: String): String {
        baseUrl
        // One line a mail, the code last.
        return File(System.getProperty(MAIL_PROPERTY)).readLines().last { email in it }.substringAfterLast(' ')
    }
}
