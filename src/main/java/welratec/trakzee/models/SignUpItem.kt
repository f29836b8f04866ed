package welratec.trakzee.models

import java.io.Serializable

/** The reply of the IMEI-availability check, handed on to the registration screen as it came. */
class SignUpItem : Serializable
