/*
 * Makes the typed address end with a slash and checks it with OkHttp's HttpUrl. Only an address
 * that parses is stored before the login opens; otherwise the field shows an error and the screen
 * stays.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.material.textfield.TextInputLayout
import okhttp3.HttpUrl
import welratec.trakzee.widget.BaseActivity

/**
 * Asks for the fleet server's address (e.g. `http://127.0.0.1:8080/`), saves it with
 * saveActivationData as the base URL every server call uses, then opens the login.
 */
class ServerConnectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_connect)
        findViewById<Button>(R.id.btnConnect).setOnClickListener { connect() }
    }

    private fun connect() {
        val input = findViewById<TextInputLayout>(R.id.tilActivation)
        var address = findViewById<EditText>(R.id.edServerConnect).text.toString().trim()
        // The slash is added before parsing, so the stored base URL always ends with one; an empty
        // input stays empty and fails to parse.
        if (address.isNotEmpty() && !address.endsWith("/")) address += "/"
        // HttpUrl.parse returns null for anything that is not an http or https URL, such as a bare
        // host name.
        val url = HttpUrl.parse(address)
        if (url == null) {
            input.error = getString(R.string.start_enter_server)
            return
        }
        input.error = null
        // The parsed host fills two of the arguments and the completed address two others.
        sessionHelper.saveActivationData(address, url.host(), url.host(), "", address)
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
