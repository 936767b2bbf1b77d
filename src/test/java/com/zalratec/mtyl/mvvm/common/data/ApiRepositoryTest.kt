/*
 * Calls the hospital IM list through DataRepositoryProvider's repository and through a new
 * DataRepository. It checks an answered result, a refused one with its error text, and that a
 * request to an address with no listener throws IOException.
 */
package com.zalratec.mtyl.mvvm.common.data

import com.zalratec.mtyl.Phone
import com.zalratec.mtyl.mvvm.common.network.RetrofitClient
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException
import java.net.ServerSocket

/** The Kotlin API (mvvm.common.network.ApiService) through the app's repository and RetrofitClient, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiRepositoryTest {

    @Test
    fun hospitalImListAnswersWithTheServersResult() = runBlocking {
        // Phone.serve picks the response set, so the same request answers 200 here and 500 after
        // the switch below.
        Phone.serve(File("src/test/resources/jobs/start"))
        val ok = DataRepositoryProvider.getRepository().getHospitalImInfos()!!
        assertEquals(200, ok.result)
        assertEquals("hospital-8001", ok.info!![0].imid)

        Phone.serve(File("src/test/resources/jobs/api-refused"))
        val refused = DataRepositoryProvider.getRepository().getHospitalImInfos()!!
        assertEquals(500, refused.result)
        assertEquals("服务器忙", refused.error)
    }

    @Test
    fun noServerIsANetworkError() = runBlocking {
        val base = System.getProperty("mtyl.api.base.url")
        // Binding port 0 takes a free port, and use closes the socket at once, so nothing listens
        // there when the request is made.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("mtyl.api.base.url", "http://127.0.0.1:$port/api/v1.1/")
        try {
            RetrofitClient()
            DataRepository().getHospitalImInfo()
            fail("answered without a server")
        } catch (e: IOException) {
        } finally {
            // The property is restored, or cleared if it was unset, and a RetrofitClient is built
            // again so later calls use the usual address.
            if (base == null) System.clearProperty("mtyl.api.base.url") else System.setProperty("mtyl.api.base.url", base)
            RetrofitClient()
        }
    }
}
