/*
 * Makes real Retrofit calls through MobileServiceApi against a MockWebServer, using trampoline
 * schedulers so each call completes on the test thread. ResponseObserver is subclassed to record
 * onSuccess, and its Host collects shown messages, so each test can tell success, a failed
 * result_code and an HTTP error apart. ApiClient.reset runs before and after every test, since
 * each test's server has a new URL.
 */
package app.network

import app.core.observer.ResponseObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import welratec.trakzee.models.BranchItem

/** A server call goes through ApiClient + MobileServiceApi and ResponseObserver sorts the replies. */
class ServerCallTest {
    private val server = MockWebServer()
    private val messages = ArrayList<String>()
    /**
     * Stays null unless onSuccess runs, which is what the failure tests assert.
     */
    private var received: ApiResponse<ArrayList<BranchItem>>? = null

    private val host = object : ResponseObserver.Host {
        override fun showLoading(show: Boolean) {}
        override fun showMessage(message: String) {
            messages.add(message)
        }
    }

    @Before
    fun setUp() {
        server.start()
        ApiClient.reset()
    }

    @After
    fun tearDown() {
        server.shutdown()
        ApiClient.reset()
    }

    private fun callGetBranch() {
        // getBranch(7, "3") should send a form body with user_id=7 and company_id=3;
        // blockingSubscribe returns only once the observer has finished, so assertions can follow
        // straight away.
        ApiClient.getClient(server.url("/").toString(), 7, 37).create(MobileServiceApi::class.java)
            .getBranch(7, "3")
            .subscribeOn(Schedulers.trampoline())
            .observeOn(Schedulers.trampoline())
            .blockingSubscribe(object : ResponseObserver<ApiResponse<ArrayList<BranchItem>>>(host) {
                override fun onSuccess(response: ApiResponse<ArrayList<BranchItem>>) {
                    received = response
                }
            })
    }

    @Test
    fun successfulReplyReachesOnSuccess() {
        server.enqueue(MockResponse().setBody(
            """{"result_code":"1","message":"ok","data":[{"branch_id":"5","branch_name":"North"}]}"""))

        callGetBranch()

        val request = server.takeRequest()
        assertEquals("/getBranch", request.path)
        // An exact match, so the field names and their order, user_id then company_id, must stay
        // as they are.
        assertEquals("user_id=7&company_id=3", request.body.readUtf8())
        assertEquals(1, received!!.data!!.size)
        assertTrue(messages.isEmpty())
    }

    @Test
    fun failedResultCodeShowsTheMessage() {
        // An HTTP 200 reply whose result_code is "0" must not reach onSuccess; its message is
        // shown instead.
        server.enqueue(MockResponse().setBody("""{"result_code":"0","message":"No data found"}"""))

        callGetBranch()

        assertNull(received)
        assertEquals(listOf("No data found"), messages)
    }

    @Test
    fun httpErrorShowsAMessage() {
        server.enqueue(MockResponse().setResponseCode(500))

        callGetBranch()

        assertNull(received)
        // The wording shown for a 500 is left to ResponseObserver; the test only checks that
        // exactly one message appears.
        assertEquals(1, messages.size)
    }

    @Test
    fun loginReplyCarriesTheLanguageAndTheSession() {
        server.enqueue(MockResponse().setBody(
            """{"result_code":"1","message":"ok","language":"fr","data":[{"user_id":7,"user_name":"demo",""" +
                """"user_rights":{"sUserDateFormate":"dd-MM-yyyy"},"projects":[{"name":"Fleet","project_id":1}]}]}"""))

        // Login is read with blockingFirst and no ResponseObserver, so the raw ApiResponse,
        // including its top-level language field, can be inspected.
        val reply = ApiClient.getClient(server.url("/").toString(), 7, 1).create(MobileServiceApi::class.java)
            .doLogin("demo", "secret", "token", "imei", true, 1)
            .blockingFirst()

        assertEquals("/doLogin", server.takeRequest().path)
        assertEquals("fr", reply.language)
        assertEquals(7, reply.data!![0].userid)
        // user_rights is kept as a Gson JSON element and is read here as an object by key.
        assertEquals("dd-MM-yyyy", reply.data!![0].userrights!!.asJsonObject.get("sUserDateFormate").asString)
    }
}
