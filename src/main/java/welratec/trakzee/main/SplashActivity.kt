/*
 * Chooses the next screen from two stored session checks, starts it and finishes itself, so Back
 * never returns to the splash.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.widget.BaseActivity

/**
 * The launcher: opens the server address screen until one is saved, then the login until a user
 * is logged in, then the main screen.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val next = when {
            // Checked first, because without a stored server address there is nothing to log in
            // to.
            !sessionHelper.hasActivationKey() -> ServerConnectActivity::class.java.name
            !sessionHelper.isLoggedIn() -> LoginActivity::class.java.name
            else -> MAIN_SCREEN
        }
        // Starting the next screen by class name lets MAIN_SCREEN be a plain string.
        startActivity(Intent().setClassName(this, next))
        finish()
    }

    companion object {
        /** The main screen (BottomNavigationActivity), by class name for the start screens. */
        const val MAIN_SCREEN = "welratec.trakzee.main.BottomNavigationActivity"
    }
}
