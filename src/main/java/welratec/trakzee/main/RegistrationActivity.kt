/*
 * Shows the IMEI from the "imeiNo" extra inside the signup_registration_imei text.
 */
package welratec.trakzee.main

import android.os.Bundle
import android.widget.TextView
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.widget.BaseActivity

/**
 * The step after SignUpActivity: it receives the checked IMEI ("imeiNo") and the server's reply
 * ("signUpData") and shows which device is being registered. The registration form and its server
 * call are not in the files.
 */
class RegistrationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        // getLongExtra returns 0 when the extra is absent, so the text then shows 0 as the IMEI.
        findViewById<TextView>(R.id.tvRegistrationImei).text =
            getString(R.string.signup_registration_imei, intent.getLongExtra("imeiNo", 0))
    }
}
